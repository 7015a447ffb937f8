// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// loads a native ad for any placement at once.
package com.facebook.ads;

import android.content.Context;

public final class NativeAd implements Ad {
    private boolean loaded;

    /**
     * Context and placement id are ignored, while the library requests its ad with them.
     */
    public NativeAd(Context context, String placementId) {
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        loaded = true;
        if (config.listener != null) {
            config.listener.onMediaDownloaded(this);
            config.listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    public static final class NativeLoadAdConfig {
        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
