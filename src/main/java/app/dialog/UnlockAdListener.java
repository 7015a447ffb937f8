/*
 * Outcome listener for the ad loading dialog that UnlockClickListener opens when no rewarded ad is
 * ready. On success it shows the "list_unlock_1" rewarded ad with a VideoAdListener for the same
 * item, and on cancel it only logs. On failure it logs, shows a long toast and asks AdManager to
 * load that placement again.
 */
package app.dialog;

import android.app.Activity;
import android.widget.Toast;

import app.util.AppUtils;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.tools.AdManager;

public final class UnlockAdListener implements AdLoadingDialog.LoadListener {

    public final String itemId;
    public final UnlockDialog dialog;

    public UnlockAdListener(UnlockDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public void onAdLoadSuccess() {
        UnlockDialog dialog = this.dialog;
        String itemId2 = this.itemId;
        VideoAdListener listener = new VideoAdListener(dialog, itemId2);
        AdManager.showRewardedAd(dialog.activity, listener, "list_unlock_1");
    }

    @Override
    public void onCancel() {
        AppUtils.logEventWithParam(dialog.activity, "pic_video_popclose", "list_unlock_1");
    }

    @Override
    public void onFailure() {
        String info = "ad load failed:list_unlock_1";
        AppUtils.logEventWithParam(dialog.activity, "pic_video_fail", info);
        Activity activity = dialog.activity;
        Toast.makeText(activity, R.string.ad_onload_failed, Toast.LENGTH_LONG).show();
        AdManager.loadRewardedAd(0, activity, "list_unlock_1", true);
    }
}
