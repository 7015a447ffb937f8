/*
 * Gives the Yandex path of AdManager.showRewardedAd the same mapping RewardedAdCaller gives the
 * AdPool path. Completion reports REWARDED_STATUS_REWARDED with the ad value, and errors report
 * REWARDED_STATUS_ERROR with 0.
 */
package com.obrolor.coloringbook.tools;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class RewardedAdResultCaller implements IAdCaller {
    public final AdManager.AdStatusListener statusListener;
    public final String adPlacement;
    public final Activity activity;

    public RewardedAdResultCaller(Activity activity, AdManager.AdStatusListener statusListener, String adPlacement) {
        this.statusListener = statusListener;
        this.adPlacement = adPlacement;
        this.activity = activity;
    }

    @Override
    public final void onAdCompleted(int adValue) {
        if (statusListener != null) {
            statusListener.onStatus(AdManager.REWARDED_STATUS_REWARDED, adValue, adPlacement);
        }
    }

    @Override
    public final void onAdError(int errorCode, String status) {
        if (statusListener != null) {
            statusListener.onStatus(AdManager.REWARDED_STATUS_ERROR, 0, adPlacement);
        }
    }

    @Override
    public final void onAdSuccess() {
        // A new rewarded load follows only when a listener exists; under Yandex it starts at once
        // because loadRewardedAd ignores the delay there.
        if (statusListener != null) {
            statusListener.onStatus(AdManager.REWARDED_STATUS_LOADED, 0, adPlacement);
            AdManager.loadRewardedAd(2000, activity, adPlacement, true);
        }
    }
}
