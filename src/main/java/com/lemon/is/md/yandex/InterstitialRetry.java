package com.lemon.is.md.yandex;

/**
 * Repeats a failed interstitial load with the listener's activity, ad unit and caller.
 */
public final class InterstitialRetry implements Runnable {
    public final InterstitialLoadListener loadListener;

    public InterstitialRetry(InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void run() {
        YandexAds.loadInterstitial(loadListener.activity, loadListener.adUnitId, loadListener.caller);
    }
}
