/*
 * Receives the result of one Yandex interstitial load. A success adds the ad to
 * YandexAds.loadedAds and reports onAdSuccess. A failure reports only the first error and
 * schedules InterstitialRetry, which reuses this same listener, so retries keeps counting across
 * attempts.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final String adUnitId;
    public final IAdCaller caller;
    public final Activity activity;
    /**
     * Counts failures across this listener's attempts. It starts at 0, and each failure increments
     * it.
     */
    public int retries;

    public InterstitialLoadListener(Activity activity, String adUnitId, IAdCaller caller) {
        this.adUnitId = adUnitId;
        this.caller = caller;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

        // The first failure is reported, then up to three more attempts follow, each 500 ms
        // after the last failure.
        if (caller != null && retries == 0) {
            caller.onAdError(adRequestError.getCode(), adRequestError.getDescription());
        }

        // retry the load after a short delay
        if (retries++ < 3) {
            // A Handler built with no arguments uses the calling thread's Looper, so this callback
            // must arrive on a thread with a Looper, as the main thread has.
            new Handler().postDelayed(new InterstitialRetry(this), 500L);
        }

    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // This runs for the first attempt or any retry. A caller that already got onAdError can
        // therefore still receive onAdSuccess.
        YandexAds.loadedAds.add(new InterstitialEntry(adUnitId, interstitialAd));
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
