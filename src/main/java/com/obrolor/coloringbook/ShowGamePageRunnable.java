/*
 * Loads the game page native ad: run passes DelayedShowTask's activity and layout to
 * NativeAdHelper with the ad_native layout and the "gamePage" label.
 */
package com.obrolor.coloringbook;

import ads.NativeAdHelper;

public final class ShowGamePageRunnable implements Runnable {
    public final DelayedShowTask task;

    public ShowGamePageRunnable(DelayedShowTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DelayedShowTask effectiveTask = task;
        NativeAdHelper.loadNativeAd(effectiveTask.activity, effectiveTask.layout, R.layout.ad_native, "gamePage");
    }
}
