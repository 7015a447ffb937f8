// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// loads an interstitial for any ad unit id and reports it to the load listener at once.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        if (listener != null) {
            // Loads at once and never fails; Yandex loads over the network.
            listener.onAdLoaded(new InterstitialAd(configuration.getAdUnitId()));
        }
    }
}
