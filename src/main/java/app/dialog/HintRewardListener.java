/*
 * Reacts to a rewarded-ad status for ExitConfirmDialog by granting three hints and closing the
 * dialog, but only when the reward came through.
 */
package app.dialog;

import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.tools.AdManager;

/**
 * Result of the "hint3" rewarded ad of ExitConfirmDialog: the reward adds three hints and the
 * dialog closes with result 0 (stay in the game) and the success toast.
 */
public final class HintRewardListener implements AdManager.AdStatusListener {
    public final ExitConfirmDialog dialog;

    public HintRewardListener(ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    @Override
    public final void onStatus(int status, int amount, String placement) {
        // Any other status, or an amount of 0 or less, changes nothing and leaves the dialog open.
        if (status == 1 && amount > 0) {
            UserAssetsBox.updateHint(3);
            this.dialog.finishWithResult(0, true);
        }
    }
}
