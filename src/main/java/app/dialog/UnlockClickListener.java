/*
 * Handles the watch-to-unlock tap on UnlockDialog by trying three ways in order: a loaded
 * "list_unlock_1" rewarded ad, then an interstitial if "ad_inter_bench" may be shown, and
 * otherwise the ad loading dialog, which waits for a rewarded ad through UnlockAdListener.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.obrolor.coloringbook.tools.AdManager;
import app.util.AppUtils;

public final class UnlockClickListener implements View.OnClickListener {

    public final UnlockDialog dialog;

    public UnlockClickListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String itemId = dialog.itemId;
        try {
            AppUtils.logEventWithParam(dialog.activity, "pic_video_click", "list_unlock_1");
            boolean hasAd = AdManager.hasLoadedAd("list_unlock_1");
            Activity activity = dialog.activity;
            // A ready rewarded ad goes straight to VideoAdListener, which unlocks the item only
            // when it reports a positive count.
            if (hasAd) {
                VideoAdListener listener = new VideoAdListener(dialog, itemId);
                AdManager.showRewardedAd(dialog.activity, listener, "list_unlock_1");
            } else if (AdManager.canShowAd(dialog.activity, "ad_inter_bench")) {
                AdManager.AdResultListener callback = new AdManager.AdResultListener() {
                    @Override
                    public final void onResult(int i) {
                        if (i == 1) {
                            AppUtils.logEvent(dialog.activity, "ad_interstitial_enter");
                            AppUtils.logEvent(dialog.activity, "pic_video_bench");
                            dialog.startGame(true);
                        }
                    }
                };

                AdManager.showInterstitial(dialog.activity, "ad_inter_bench", callback);
            } else {
                AppUtils.showAdLoadingDialog(activity, new UnlockAdListener(dialog, itemId));
            }
        } catch (Exception ex) {
            // After any exception the unlock dialog is closed half a second later by a posted
            // RewardDismissRunnable.
            ex.printStackTrace();
            RewardDismissRunnable runnable = new RewardDismissRunnable(dialog);
            new Handler().postDelayed(runnable, 500L);
        }
    }
}
