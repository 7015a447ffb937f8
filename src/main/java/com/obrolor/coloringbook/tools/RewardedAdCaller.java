/*
 * Converts AdPool rewarded-ad callbacks into AdManager.AdStatusListener codes tagged with the
 * placement name. On success it also schedules the next rewarded load 2000 ms later, but only when
 * a listener was supplied. The applovinPlacement argument is not kept.
 */
package com.obrolor.coloringbook.tools;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

public final class RewardedAdCaller implements IAdCaller {
    public final AdManager.AdStatusListener statusListener;
    public final String adPlacement;
    public final Activity activity;

    public RewardedAdCaller(AdManager.AdStatusListener statusListener, String applovinPlacement, String adPlacement, Activity activity) {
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
        if (statusListener != null) {
            statusListener.onStatus(AdManager.REWARDED_STATUS_LOADED, 0, adPlacement);
            AdManager.loadRewardedAd(2000, activity, adPlacement, true);
        }
    }
}
