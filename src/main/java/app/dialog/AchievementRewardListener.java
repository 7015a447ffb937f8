/*
 * Handles a reward claim from the achievement list. It disables the dialog's ad container, saves
 * the achievement record and adds the claimed quantity to the user's assets. It then shows a toast
 * and closes the dialog shortly after.
 */
package app.dialog;

import android.os.Handler;
import android.widget.Toast;

import com.obrolor.coloringbook.orm.Achievement;
import com.obrolor.coloringbook.orm.ObjectBox;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import app.achievement.AchievementBinder;

public final class AchievementRewardListener implements AchievementBinder.ClaimListener {
	public final AchievementDialog dialog;

	public AchievementRewardListener(AchievementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClaim(Achievement achievement, int quantity, int type) {
		AchievementDialog dialog = this.dialog;
		dialog.adContainer.setClickable(false);
		ObjectBox.putData(Achievement.class, achievement);
		// Type 1 adds hints, 2 adds buckets and 3 adds diamonds; any other type still saves the
		// achievement but grants nothing.
		if (type != 1) {
			if (type != 2) {
				if (type == 3) {
					UserAssetsBox.updateDiamond(quantity);
				}
			} else {
				UserAssetsBox.updateBucket(quantity);
			}
		} else {
			UserAssetsBox.updateHint(quantity);
		}
		Toast.makeText(dialog.activity, 2131886206, Toast.LENGTH_LONG).show();
		// Dismissal is posted 500 ms later through a Handler bound to the calling thread's looper.
		new Handler().postDelayed(() -> AchievementDialog.dismissFrom(dialog), 500L);
	}
}
