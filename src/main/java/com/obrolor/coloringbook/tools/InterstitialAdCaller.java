/*
 * Receives AdPool's outcome for one interstitial request and relays it to the listener given at
 * load time. On completion it also notifies AdManager.pendingResultListener and stamps lastAdTime.
 * The fields keep the original load arguments so the same request can be reissued.
 */
package com.obrolor.coloringbook.tools;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;

import java.util.LinkedHashMap;

public final class InterstitialAdCaller implements IAdCaller {
    public final boolean shouldReload;
    public final Activity activity;
    public final LinkedHashMap extras;
    public final String adPlacement;
    public final AdManager.AdResultListener resultListener;

    public InterstitialAdCaller(Activity activity, AdManager.AdResultListener resultListener, String adPlacement, LinkedHashMap extras, boolean shouldReload) {
        this.shouldReload = shouldReload;
        this.activity = activity;
        this.extras = extras;
        this.adPlacement = adPlacement;
        this.resultListener = resultListener;
    }

    @Override
    public final void onAdCompleted(int adValue) {
        if (resultListener != null) {
            resultListener.onResult(AdManager.RESULT_REWARDED);
        }
        if (AdManager.pendingResultListener != null) {
            AdManager.pendingResultListener.onResult(AdManager.RESULT_REWARDED);
            AdManager.lastAdTime = System.currentTimeMillis();
            AdManager.pendingResultListener = null;
        }
        // Reissues the identical load so another interstitial gets queued after this one finishes.
        if (shouldReload) {
            AdManager.loadInterstitial(activity, resultListener, adPlacement, extras, shouldReload);
        }
    }

    @Override
    public final void onAdError(int errorCode, String status) {
        // The shared count allows retries while it is at most 10, so 11 retries in total across
        // all callers; the listener hears of the error only after that, or at once when
        // shouldReload is false.
        if (shouldReload && AdManager.adRetryCount <= 10) {
            AdManager.adRetryCount++;
            AdManager.loadInterstitial(activity, resultListener, adPlacement, extras, true);
            return;
        }
        if (resultListener != null) {
            resultListener.onResult(AdManager.RESULT_ERROR);
        }
    }

    @Override
    public final void onAdSuccess() {
        if (resultListener != null) {
            resultListener.onResult(AdManager.RESULT_LOADED);
        }
    }
}
