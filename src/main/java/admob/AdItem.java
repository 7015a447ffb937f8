/*
 * Wraps one loaded AdMob interstitial or rewarded ad, shows it, and forwards the SDK's full-screen
 * callbacks to an IAdCaller. Each instance holds exactly one of the two ads, chosen by the
 * constructor used, and only the matching show method fits it. The interstitial reports to the
 * caller saved at load time. The rewarded ad reports to the caller passed in when it is shown.
 */
package admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lemon.is.ad.IAdCaller;

/**
 * One loaded AdMob interstitial or rewarded ad in AdPool's queues.
 */
public final class AdItem {
    public final InterstitialAd interstitialAd;
    public final RewardedAd rewardedAd;
    /**
     * The caller of the interstitial load; it hears the interstitial's completion.
     */
    public final IAdCaller loadCaller;

    public AdItem(InterstitialAd interstitialAd, IAdCaller loadCaller) {
        this.interstitialAd = interstitialAd;
        this.rewardedAd = null;
        this.loadCaller = loadCaller;
    }

    public AdItem(RewardedAd rewardedAd) {
        this.interstitialAd = null;
        this.rewardedAd = rewardedAd;
        this.loadCaller = null;
    }

    /**
     * Dismissal reports 1 to the load caller; a failure to show reports the error.
     */
    public void showInterstitial(Activity activity) {
        // The callback is attached before show so no show event is missed.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (loadCaller != null) {
                    loadCaller.onAdCompleted(1);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (loadCaller != null) {
                    loadCaller.onAdError(adError.getCode(), adError.getMessage());
                }
            }
        });
        interstitialAd.show(activity);
    }

    /**
     * The caller hears success when the ad shows and 1 on dismissal, but only when the reward
     * was earned; a failure to show reports the error.
     */
    public void showRewarded(Activity activity, final IAdCaller caller) {
        // A one-element array lets the reward listener and the dismissal callback, both anonymous
        // classes, share one mutable flag. It stays false when the user closes the ad early, so no
        // completion is reported.
        final boolean[] rewarded = {false};
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                caller.onAdSuccess();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (rewarded[0]) {
                    caller.onAdCompleted(1);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                caller.onAdError(adError.getCode(), adError.getMessage());
            }
        });
        // The reward listener only sets the flag; the completion itself waits for dismissal.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewarded[0] = true;
            }
        });
    }
}
