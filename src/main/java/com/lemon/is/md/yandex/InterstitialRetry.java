package com.lemon.is.md.yandex;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Repeats a failed interstitial load with the listener's activity, ad unit and caller.
 * The listener itself hears the new attempt, so its count of retries goes on.
 */
public final class InterstitialRetry implements Runnable {
    public final InterstitialLoadListener loadListener;

    public InterstitialRetry(InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void run() {
        InterstitialAdLoader adLoader = new InterstitialAdLoader(loadListener.activity);
        adLoader.setAdLoadListener(loadListener);
        adLoader.loadAd(new AdRequestConfiguration.Builder(loadListener.adUnitId).build());
    }
}
