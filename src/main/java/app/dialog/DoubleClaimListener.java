/*
 * Receives the rewarded-ad status for one slot of a ClaimRewardDialog. Once the ad reports an
 * earned reward, it marks the slot claimed and grants the stored type and quantity.
 */
package app.dialog;

import android.widget.RelativeLayout;

import com.obrolor.coloringbook.tools.AdManager;

import state.AdState;

public final class DoubleClaimListener implements AdManager.AdStatusListener {
	public final ClaimRewardDialog dialog;
	public final RelativeLayout layout;
	public final int rewardType;
	public final int rewardQuantity;

	public DoubleClaimListener(ClaimRewardDialog dialog, RelativeLayout layout, int rewardType, int rewardQuantity) {
		this.dialog = dialog;
		this.layout = layout;
		this.rewardType = rewardType;
		this.rewardQuantity = rewardQuantity;
	}

	@Override
	public void onStatus(int code, int status, String message) {
		// Only code 1 with a positive status counts as earned; any other status leaves the slot
		// open for another attempt.
		if (code == 1 && status > 0) {
			ClaimRewardDialog dialog = this.dialog;
			RelativeLayout layout = this.layout;

			dialog.getClass();
			// Sets the shared flag that ClaimRewardDialog.onCreate resets, recording that a
			// doubled reward was granted.
			AdState.claiming = true;
			ClaimRewardDialog.onSlotClaimed(dialog, layout);
			ClaimRewardDialog.grantReward(dialog, this.rewardType, rewardQuantity);
		}
	}
}
