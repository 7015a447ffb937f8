/*
 * Handles events for one shown Yandex interstitial. It reports onAdSuccess to the caller when the
 * ad appears and onAdCompleted(1) when it is dismissed. Dismissal also starts a new load for the
 * same ad unit, which refills the YandexAds pool for the next show.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class InterstitialEventListener implements InterstitialAdEventListener {
    public final IAdCaller caller;
    public final Activity activity;
    public final InterstitialEntry entry;

    public InterstitialEventListener(IAdCaller caller, Activity activity, InterstitialEntry entry) {
        this.caller = caller;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        if (caller != null) {
            // Dismissal always reports completion code 1. Show failures and clicks report nothing.
            caller.onAdCompleted(1);
        }

        // preload the next interstitial for the same ad unit
        YandexAds.loadInterstitial(activity, entry.id, null);
    }

    @Override
    public final void onAdFailedToShow(@NonNull AdError adError) {
    }

    @Override
    public final void onAdImpression(@Nullable ImpressionData impressionData) {
    }

    @Override
    public final void onAdShown() {
        if (caller != null) {
            caller.onAdSuccess();
        }
    }
}
