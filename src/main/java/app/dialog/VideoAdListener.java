/*
 * Reacts to rewarded ad status for one item. Status 1 with a positive count unlocks the item, adds
 * UI refresh code 1, dismisses the UnlockDialog and starts the game, while status 1 with a count
 * of 0 or less only logs a cancel. Status 2 logs an impression, and any other status logs a
 * failure and requests a new load of "list_unlock_1".
 */
package app.dialog;

import app.util.AppUtils;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.tools.AdManager;
import helper.AppHelper;

public final class VideoAdListener implements AdManager.AdStatusListener {

    public final String itemId;
    public final UnlockDialog dialog;

    public VideoAdListener(UnlockDialog dialog, String itemId) {
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public void onStatus(int statusCode, int count, String adId) {
        String itemId2 = this.itemId;
        UnlockDialog dialog = this.dialog;
        if (statusCode == 1) {
            if (count > 0) {
                // Unlocking and the UI refresh run before dismiss and startGame, so the item is
                // already marked unlocked when the game starts.
                AppHelper.unlockItem(dialog.activity, itemId2);
                UIRefreshContainer.get().addUI(1);
                dialog.dismiss();
                dialog.startGame(true);
            } else {
                AppUtils.logEventWithParam(dialog.activity, "pic_video_cancel", "list_unlock_1");
            }
        } else if (statusCode == 2) {
            AppUtils.logEventWithParam(dialog.activity, "pic_video_impression", "list_unlock_1");
        } else {
            AppUtils.logEventWithParam(dialog.activity, "pic_video_fail", "ad can not be show:list_unlock_1");
            AdManager.loadRewardedAd(0, dialog.activity, "list_unlock_1", true);
        }
    }
}
