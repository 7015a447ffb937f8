/*
 * Rewarded-load callback that repeats a failed load through AdManager. The retry uses the same
 * delay, activity and placement for as long as the shared retry counter allows. Success and
 * completion need no action here.
 */
package callbacks;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;
import com.obrolor.coloringbook.tools.AdManager;

/**
 * Callback for one rewarded pool load; the rewarded counterpart of InterstitialAdCaller. It keeps
 * the original arguments so a failed load can be repeated with the same delay.
 */
public final class DelayedAdCaller implements IAdCaller {
    /**
     * Kept unchanged so that a retry repeats exactly the same request; the retry always passes
     * true as the reload flag.
     */
    public final int delayMs;
    public final Activity activity;
    public final String adPlacement;
    public final boolean shouldReload;

    public DelayedAdCaller(int delayMs, Activity activity, String adPlacement, boolean shouldReload) {
        this.delayMs = delayMs;
        this.activity = activity;
        this.adPlacement = adPlacement;
        this.shouldReload = shouldReload;
    }

    @Override
    public final void onAdError(int errorCode, String status) {
        // Retries while the shared rewarded counter is at most 10.
        if (shouldReload && AdManager.rewardedRetryCount <= 10) {
            // The counter is static and shared by all rewarded loads, and nothing here resets it.
            // Starting from 0, failures seen at values 0 through 10 retry, so at most 11 retries
            // happen before they stop.
            AdManager.rewardedRetryCount++;
            AdManager.loadRewardedAd(delayMs, activity, adPlacement, true);
        }
    }

    @Override
    public final void onAdSuccess() {
        // A loaded ad waits in AdPool.rewardedAds; showRewardedAd reports to its own caller.
    }

    @Override
    public final void onAdCompleted(int adValue) {
    }
}
