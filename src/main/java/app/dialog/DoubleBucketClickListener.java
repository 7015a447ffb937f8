package app.dialog;

import android.view.View;

/**
 * Handles the bucket double-claim button. It passes the third slot layout, the event name
 * "claim_finish_double_bucket" and the values 2 and 2 to claimDouble.
 */
public final class DoubleBucketClickListener implements View.OnClickListener {
    public final ClaimRewardDialog dialog;

    public DoubleBucketClickListener(ClaimRewardDialog claimRewardDialog) {
        this.dialog = claimRewardDialog;
    }

    public final void onClick(View view) {
        ClaimRewardDialog.claimDouble(this.dialog, this.dialog.layoutThird, "claim_finish_double_bucket", 2, 2);
    }
}
