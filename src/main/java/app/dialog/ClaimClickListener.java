/*
 * Handles the plain claim button of a ClaimRewardDialog. It logs "claim_finish", passes the first
 * slot layout to onSlotClaimed, and then calls grantReward with the arguments 1 and 1, in that
 * order.
 */
package app.dialog;

import android.view.View;

import app.util.AppUtils;

public final class ClaimClickListener implements View.OnClickListener {
    public final ClaimRewardDialog dialog;

    public ClaimClickListener(ClaimRewardDialog claimRewardDialog) {
        this.dialog = claimRewardDialog;
    }

    public final void onClick(View view) {
        AppUtils.logEvent(this.dialog.ownerActivity, "claim_finish");
        ClaimRewardDialog.onSlotClaimed(this.dialog, this.dialog.layoutFirst);
        ClaimRewardDialog.grantReward(this.dialog, 1, 1);
    }
}
