/*
 * Runs after a daily gift claim and closes the DailyGiftDialog once both of today's gifts are
 * taken. It ignores its own arguments. Instead it reads the free and double claim dates that the
 * click and ad callbacks store in PrefsStore.
 */
package app.dialog;

import android.app.Activity;

import callback.ClaimCallback;
import app.time.DateUtils;
import app.util.PrefsStore;

public final class ClaimCompleteCallback implements ClaimCallback {
    public final DailyGiftDialog dialog;

    public ClaimCompleteCallback(DailyGiftDialog dailyGiftDialog) {
        dialog = dailyGiftDialog;
    }

    @Override
    public final void onResult(int status, boolean success) {
        DailyGiftDialog dialog = this.dialog;
        Activity activity = dialog.activity;
        // A date counts only when it equals DateUtils.today(); a missing value is treated as
        // unclaimed, so pending stays 1.
        String freeDate = PrefsStore.getString(activity, "sp:daily:gift:f");
        int pending;
        if (freeDate == null ? false : DateUtils.today().equals(freeDate)) {
            String doubleDate = PrefsStore.getString(activity, "sp:daily:gift:d");
            if (doubleDate == null ? false : DateUtils.today().equals(doubleDate)) {
                pending = 0;
            } else {
                pending = 1;
            }
        } else {
            pending = 1;
        }

        // both gifts claimed today
        if (pending == 0) {
            // Before closing, the dialog's loader callback, if set, is told with status 1.
            ClaimCallback listener = dialog.loader;
            if (listener != null) {
                listener.onResult(1, false);
            }

            dialog.dismiss();
        }
    }
}
