/*
 * Per-second timer that drives an AdLoadingDialog. Each tick shows the dialog's remaining seconds
 * and checks whether the ad for a fixed placement is ready. Once the ad is ready, or when time
 * runs out, it reports to the dialog's listener and dismisses the dialog.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.obrolor.coloringbook.tools.AdManager;

public final class ClaimCountdown extends CountDownTimer {
	public final String unlockPlacement;
	public final AdLoadingDialog dialog;
	public final TextView countdownView;

	public ClaimCountdown(AdLoadingDialog dialog, long millisInFuture, TextView countdownView) {
		super(millisInFuture, 1000);
		this.dialog = dialog;
		this.countdownView = countdownView;
		this.unlockPlacement = "list_unlock_1";
	}

	@Override
	public void onFinish() {
		AdLoadingDialog dialog = this.dialog;

		if (dialog.listener != null) {
			String unlockPlacement = this.unlockPlacement;
			// Makes one last readiness check when time expires, choosing between success and
			// failure.
			boolean adLoaded = AdManager.hasLoadedAd(unlockPlacement);

			if (adLoaded) {
				dialog.adLoaded = true;
				dialog.listener.onAdLoadSuccess();
			} else {
				dialog.listener.onFailure();
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		AdLoadingDialog dialog = this.dialog;
		int remaining = dialog.remainingSeconds;
		// The count is shown and then decremented: starting at 5, the view reads 5, 4, 3, 2, 1 and
		// keeps showing 1 once the count reaches 0.
		if (remaining != 0) {
			String text = String.valueOf(remaining);
			countdownView.setText(text);
			--this.dialog.remainingSeconds;
		}
		// An early success sets adLoaded before dismissing so that dismiss skips onCancel; if this
		// timer is the dialog's timer field, dismiss also cancels it.
		if (this.dialog.listener != null && AdManager.hasLoadedAd(this.unlockPlacement)) {
			this.dialog.adLoaded = true;
			this.dialog.listener.onAdLoadSuccess();
			this.dialog.dismiss();
		}
	}
}
