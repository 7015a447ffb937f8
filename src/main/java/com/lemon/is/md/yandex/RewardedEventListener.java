package com.lemon.is.md.yandex;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrolor.coloringbook.tools.RewardedAdResultCaller;
import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/**
 * Show-time callbacks for one rewarded ad. The ad's own info supplies the unit id for the next
 * preload.
 */
public final class RewardedEventListener implements RewardedAdEventListener {
    public final IAdCaller caller;
    public final Activity activity;
    public final RewardedAd ad;

    /**
     * A RewardedAdResultCaller is stored as IAdCaller, so it has to be an IAdCaller.
     */
    public RewardedEventListener(RewardedAdResultCaller caller, Activity activity, RewardedAd ad) {
        this.caller = caller;
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        // Completion is reported only when the static rewardGranted flag is set, and nothing is
        // reported otherwise. The flag is cleared so the next show starts unrewarded.
        if (caller != null && YandexAds.rewardGranted) {
            caller.onAdCompleted(1);
        }
        YandexAds.rewardGranted = false;

        // preload the next rewarded ad for the same ad unit
        YandexAds.loadRewarded(activity, ad.getInfo().getAdUnitId(), null);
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

    @Override
    public final void onRewarded(@NonNull Reward reward) {
        // Sets the shared flag that onAdDismissed reads.
        YandexAds.rewardGranted = true;
    }
}
