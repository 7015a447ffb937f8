/*
 * Full-screen dialog offering four reward slots after a claim. The first slot uses
 * ClaimClickListener, and the other three double a reward by watching a rewarded ad. Each claimed
 * slot is cleared and counted, and the dialog closes itself once all four are used. Dismissal logs
 * an event and reports to the optional callback.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.sign.AssetsItem;
import com.obrolor.coloringbook.tools.AdManager;

import java.util.ArrayList;

import state.AdState;
import callback.ClaimCallback;
import app.util.AppUtils;

public final class ClaimRewardDialog extends Dialog {
	public static final int DEFAULT_INDEX;
	public final Activity ownerActivity;
	public RelativeLayout layoutFirst;
	public RelativeLayout layoutSecond;
	public RelativeLayout layoutThird;
	public RelativeLayout layoutFourth;

	/**
	 * Incremented by onSlotClaimed; reaching 4 triggers the automatic dismissal.
	 */
	public int claimedCount = 0;
	/**
	 * Optional; when set it receives onResult(0, false) on every dismissal.
	 */
	public ClaimCallback callback;

	public ClaimRewardDialog(@NonNull Activity activity) {
		super(activity, 2131952491);
		this.ownerActivity = activity;
	}

	static {
		DEFAULT_INDEX = 0;
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.setContentView(2131558499);
		Window window = this.getWindow();
		// -1 is MATCH_PARENT for both width and height, so the window fills the screen.
		window.setLayout(-1, -1);
		View background = this.findViewById(2131362147);
		// Alpha 200 out of 255 makes the backdrop partly transparent.
		background.getBackground().setAlpha(200);
		// Reset on each creation; DoubleClaimListener sets it back to true when a doubled reward
		// is granted.
		AdState.claiming = false;
		this.layoutFirst = (RelativeLayout) this.findViewById(2131362161);
		this.layoutSecond = (RelativeLayout) this.findViewById(2131362198);
		this.layoutThird = (RelativeLayout) this.findViewById(2131362193);
		this.layoutFourth = (RelativeLayout) this.findViewById(2131362201);
		TextView closeView = this.findViewById(2131362272);
		closeView.setOnClickListener(new ClaimCloseListener(this));
		this.layoutFirst.setOnClickListener(new ClaimClickListener(this));
		this.layoutSecond.setOnClickListener(new DoubleHintClickListener(this));
		this.layoutThird.setOnClickListener(new DoubleBucketClickListener(this));
		this.layoutFourth.setOnClickListener(new DoubleDiamondClickListener(this));
		TextView secondAmountView = this.findViewById(2131362200);
		// These labels are fixed: +4 for the second slot and +2 for the third and fourth.
		secondAmountView.setText(String.format("+%s", 4));
		TextView thirdAmountView = this.findViewById(2131362195);
		Object amount = 2;
		thirdAmountView.setText(String.format("+%s", amount));
		TextView fourthAmountView = this.findViewById(2131362203);
		fourthAmountView.setText(String.format("+%s", amount));
	}

	/**
	 * Disables and empties the slot, swaps in a new background and counts it. After the fourth
	 * claim, dismissal is posted one second later.
	 */
	public static void onSlotClaimed(ClaimRewardDialog claimRewardDialog, RelativeLayout relativeLayout) {
		claimRewardDialog.getClass();
		relativeLayout.setClickable(false);
		relativeLayout.removeAllViews();
		relativeLayout.setBackgroundResource(2131231201);
		claimRewardDialog.claimedCount++;
		if (claimRewardDialog.claimedCount >= 4) {
			new Handler().postDelayed(claimRewardDialog::dismiss, 1000L);
		}
	}

	/**
	 * Applies the reward by type: 1 adds hints, 2 adds buckets and 3 adds diamonds. Other types
	 * grant nothing but still show the toast.
	 */
	public static void grantReward(ClaimRewardDialog claimRewardDialog, int rewardType, int rewardQuantity) {
		claimRewardDialog.getClass();
		ArrayList<AssetsItem> arrayList = new ArrayList<AssetsItem>();
		AssetsItem assetsItem = new AssetsItem();
		assetsItem.setQuantity(rewardQuantity);
		assetsItem.setType(rewardType);
		arrayList.add(assetsItem);
		int type = assetsItem.getType();
		if (type != 1) {
			if (type != 2) {
				if (type == 3) {
					UserAssetsBox.updateDiamond(rewardQuantity);
				}
			} else {
				UserAssetsBox.updateBucket(rewardQuantity);
			}
		} else {
			UserAssetsBox.updateHint(rewardQuantity);
		}
		Toast toast = Toast.makeText(claimRewardDialog.ownerActivity, 2131886206, Toast.LENGTH_LONG);
		toast.show();
	}

	public void show() {
		super.show();
		AppUtils.logEvent(this.ownerActivity, "claim_finish_display");
	}

	/**
	 * Dismissal is logged and reported to the callback however it is triggered: the close button,
	 * the automatic dismissal after four claims or a direct call.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		AppUtils.logEvent(this.ownerActivity, "claim_finish_dismiss");
		if (this.callback != null) {
			this.callback.onResult(0, false);
		}
	}

	/**
	 * Shows the rewarded ad only if one is already loaded for the "double_claim" placement,
	 * logging the given event first; otherwise it shows a toast and leaves the slot clickable. The
	 * reward is applied later by DoubleClaimListener.
	 */
	public static void claimDouble(ClaimRewardDialog claimRewardDialog, RelativeLayout relativeLayout, String eventName, int rewardType, int rewardQuantity) {
		claimRewardDialog.getClass();
		boolean hasLoadedAd = AdManager.hasLoadedAd("double_claim");
		Activity activity = claimRewardDialog.ownerActivity;
		if (hasLoadedAd) {
			AppUtils.logEvent(activity, eventName);
			AppUtils.logEvent(activity, "claim_finish_double");
			DoubleClaimListener listener = new DoubleClaimListener(claimRewardDialog, relativeLayout, rewardType, rewardQuantity);
			AdManager.showRewardedAd(activity, listener, "double_claim");
		} else {
			Toast.makeText(activity, 2131886758, Toast.LENGTH_LONG).show();
		}
	}
}
