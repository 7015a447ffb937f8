/*
 * On click, calls ClaimRewardDialog.claimDouble with the dialog, its layoutFourth, the event name
 * "claim_finish_double_diamond", the diamond reward type and 2.
 */
package app.dialog;

import android.view.View;

import com.obrolor.coloringbook.sign.AssetsItem;

public final class DoubleDiamondClickListener implements View.OnClickListener {
    public final ClaimRewardDialog dialog;

    public DoubleDiamondClickListener(ClaimRewardDialog claimRewardDialog) {
        this.dialog = claimRewardDialog;
    }

    public final void onClick(View view) {
        ClaimRewardDialog.claimDouble(this.dialog, this.dialog.layoutFourth, "claim_finish_double_diamond", AssetsItem.REWARD_TYPE_DIAMOND, 2);
    }
}
