/*
 * Closes a ClaimRewardDialog without claiming. It logs "claim_finish_close" against the owner
 * activity first, so the event is recorded before the dialog goes away.
 */
package app.dialog;

import android.view.View;

import app.util.AppUtils;

public final class ClaimCloseListener implements View.OnClickListener {
    public final ClaimRewardDialog dialog;

    public ClaimCloseListener(ClaimRewardDialog claimRewardDialog) {
        this.dialog = claimRewardDialog;
    }

    public final void onClick(View view) {
        AppUtils.logEvent(this.dialog.ownerActivity, "claim_finish_close");
        this.dialog.dismiss();
    }
}
