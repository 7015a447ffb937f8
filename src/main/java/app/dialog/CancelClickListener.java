/*
 * Click listener that dismisses the achievement dialog it was built with.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final AchievementDialog dialog;
	public CancelClickListener(AchievementDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
