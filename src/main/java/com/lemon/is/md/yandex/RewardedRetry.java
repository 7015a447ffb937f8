package com.lemon.is.md.yandex;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * Repeats a failed rewarded load with the same activity, ad unit and caller as the listener that
 * failed.
 * The listener itself hears the new attempt, so its count of retries goes on.
 */
public final class RewardedRetry implements Runnable {
    public final RewardedLoadListener rewardedLoadListener;

    public RewardedRetry(RewardedLoadListener rewardedLoadListener) {
        this.rewardedLoadListener = rewardedLoadListener;
    }

    @Override
    public final void run() {
        RewardedAdLoader adLoader = new RewardedAdLoader(rewardedLoadListener.activity);
        adLoader.setAdLoadListener(rewardedLoadListener);
        adLoader.loadAd(new AdRequestConfiguration.Builder(rewardedLoadListener.adUnitId).build());
    }
}
