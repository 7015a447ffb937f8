/*
 * Yandex rewarded-ad load listener for one request. A loaded ad is added to the shared YandexAds
 * list and marks rewarded ads as loaded; only then is the caller told. A failure is reported once,
 * then retried through RewardedRetry after 500 ms using the stored activity, unit id and caller.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

/**
 * Handles one rewarded load request and keeps its activity, ad unit and caller so a retry can
 * repeat the same request.
 */
public final class RewardedLoadListener implements RewardedAdLoadListener {
    public final String adUnitId;
    public final IAdCaller caller;
    public final Activity activity;
    /**
     * Counts the failed attempts of this request; it starts at 0 and is shared by every retry that
     * reuses this listener.
     */
    public int retries;

    public RewardedLoadListener(Activity activity, String adUnitId, IAdCaller caller) {
        this.adUnitId = adUnitId;
        this.caller = caller;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        // As for interstitials: the first failure is reported, then up to three more attempts.
        if (caller != null && retries == 0) {
            caller.onAdError(adRequestError.getCode(), adRequestError.getDescription());
        }

        // retry the load after a short delay
        if (retries++ < 3) {
            // The check uses the value before the increment. Failures seen with retries 0, 1 and 2
            // schedule a retry, but the one seen at 3 does not, so at most four loads happen in
            // total.
            new Handler().postDelayed(new RewardedRetry(this), 500L);
        }
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        YandexAds.rewardedAds.add(rewardedAd);
        YandexAds.rewardedLoaded = true;
        // The caller is null for the preloads started after a dismissal.
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
