package com.lemon.is.md.yandex;

/**
 * Repeats a failed rewarded load with the same activity, ad unit and caller as the listener that
 * failed.
 */
public final class RewardedRetry implements Runnable {
    public final RewardedLoadListener rewardedLoadListener;

    public RewardedRetry(RewardedLoadListener rewardedLoadListener) {
        this.rewardedLoadListener = rewardedLoadListener;
    }

    @Override
    public final void run() {
        YandexAds.loadRewarded(rewardedLoadListener.activity, rewardedLoadListener.adUnitId, rewardedLoadListener.caller);
    }
}
