/*
 * Handles the double daily gift. If a double_claim rewarded ad is loaded, it logs the claim and
 * shows the ad with a ClaimResultCallback. Otherwise it shows a loading-tip toast.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.AppUtils;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.sign.AssetsItem;
import com.obrolor.coloringbook.tools.AdManager;

public final class DoubleClaimClickListener implements View.OnClickListener {
    public final DailyGiftDialog dialog;
    public final AssetsItem item;

    public DoubleClaimClickListener(DailyGiftDialog dailyGiftDialog, AssetsItem assetsItem) {
        dialog = dailyGiftDialog;
        item = assetsItem;
    }

    @Override
    public final void onClick(View view) {
        final DailyGiftDialog dialog = this.dialog;
        LinearLayout secondLayout = dialog.secondGiftLayout;

        AssetsItem item = this.item;
        final int type = item.getType();
        // The reward is computed before the ad plays, so a quantity of 5 passes 10 to the
        // callback, which grants it only if the ad reports a reward.
        int amount = item.getQuantity() * 2;

        boolean hasAd = AdManager.hasLoadedAd("double_claim");
        final Activity activity = dialog.activity;
        if (hasAd) {
            AppUtils.logEvent(activity, "claim_home_double");

            AdManager.showRewardedAd(activity, new ClaimResultCallback(dialog, secondLayout, type, amount), "double_claim");
        } else {
            Toast.makeText(activity, R.string.video_loading_tip, Toast.LENGTH_LONG).show();
        }
    }
}
