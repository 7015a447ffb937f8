// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// a loaded native ad with a fixed test headline, body and call to action.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed text; Mobile Ads returns the served ad's headline.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Test ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
