package app.dialog;

import android.view.View;

/**
 * Handles the hint double-claim button. It calls claimDouble with the second slot layout, the
 * event "claim_finish_double_hint" and the values 1 and 4.
 */
public final class DoubleHintClickListener implements View.OnClickListener {
    public final ClaimRewardDialog dialog;

    public DoubleHintClickListener(ClaimRewardDialog claimRewardDialog) {
        this.dialog = claimRewardDialog;
    }

    public final void onClick(View view) {
        ClaimRewardDialog.claimDouble(this.dialog, this.dialog.layoutSecond, "claim_finish_double_hint", 1, 4);
    }
}
