// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// loads an interstitial for any placement at once; show() reports displayed, impression, then
// dismissed.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfig buildLoadAdConfig() {
        return new InterstitialAdLoadConfig();
    }

    public void loadAd(InterstitialAdLoadConfig config) {
        listener = config.listener;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The library shows a full-screen activity and reports dismissal when the user closes it; here
     * every call runs before show() returns.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    public static final class InterstitialAdLoadConfig {
        InterstitialAdListener listener;

        public InterstitialAdLoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return this;
        }
    }
}
