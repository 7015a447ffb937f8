/*
 * Close-button handler for the daily gift dialog that dismisses it, first reporting result 0 and
 * false to its loader if one is set.
 */
package app.dialog;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
	public final DailyGiftDialog dialog;

	public DialogCloseListener(DailyGiftDialog dailyGiftDialog) {
		this.dialog = dailyGiftDialog;
	}

	@Override
	public void onClick(View view) {
		DailyGiftDialog dialog = this.dialog;
		if (dialog.loader != null) {
			dialog.loader.onResult(0, false);
		}
		dialog.dismiss();
	}
}
