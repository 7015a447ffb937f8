// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// loads a native ad for any ad unit id and hands it to the native-ad listener at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * The request is ignored and no failure is ever reported; the library's Builder also offers
     * withAdListener for that.
     */
    public void loadAd(AdRequest adRequest) {
        if (listener != null) {
            listener.onNativeAdLoaded(new NativeAd(adUnitId));
        }
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
