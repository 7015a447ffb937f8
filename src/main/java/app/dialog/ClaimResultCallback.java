/*
 * Receives the rewarded-ad result for the doubled daily gift and grants the reward only when the
 * status is 1 and the amount is positive.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.time.DateUtils;
import app.util.PrefsStore;

import com.obrolor.coloringbook.tools.AdManager;

public final class ClaimResultCallback implements AdManager.AdStatusListener {
    public final DailyGiftDialog dialog;
    public final LinearLayout layout;
    public final int type;
    public final int quantity;

    public ClaimResultCallback(DailyGiftDialog dailyGiftDialog, LinearLayout linearLayout, int rewardType, int rewardAmount) {
        dialog = dailyGiftDialog;
        layout = linearLayout;
        type = rewardType;
        quantity = rewardAmount;
    }

    @Override
    public final void onStatus(int status, int amount, String message) {
        // Status 2 posts ClaimDelayRunnable one second later on this thread's Looper to reload the
        // ad; any other status, or status 1 with no amount, is ignored.
        if (status == 1 && amount > 0) {
            layout.setVisibility(View.INVISIBLE);
            // Storing today under the double-gift key marks the second gift claimed for
            // ClaimCompleteCallback; quantity was already doubled by DoubleClaimClickListener.
            PrefsStore.putString(dialog.activity, "sp:daily:gift:d", DateUtils.today());

            DailyGiftDialog.showAssetsDialog(dialog, type, quantity);
        } else if (status == 2) {
            (new Handler()).postDelayed(new ClaimDelayRunnable(this), 1000L);
        }

    }
}
