/*
 * A non-cancelable waiting dialog shown while a rewarded ad loads, displaying a loading image
 * through Glide. The timer and listener are assigned from outside, and a timer such as
 * ClaimCountdown decides when to report success or failure and close it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrolor.coloringbook.R;

public final class AdLoadingDialog extends Dialog {
	/**
	 * Counted down once per tick by the timer, starting from 5.
	 */
	public int remainingSeconds = 5;
	/**
	 * Set to true before onAdLoadSuccess so that the following dismiss does not also report
	 * onCancel.
	 */
	public boolean adLoaded = false;
	public final Activity ownerActivity;
	public CountDownTimer timer;
	public ImageView imageView;
	public LoadListener listener;

	public AdLoadingDialog(Activity activity) {
		super(activity, 2131952491);
		this.ownerActivity = activity;
	}

	public void dismiss() {
		CountDownTimer countDownTimer = this.timer;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		AdLoadingDialog.LoadListener loadListener = this.listener;
		// Any dismissal while adLoaded is false reports onCancel, including the one ClaimCountdown
		// makes right after onFailure.
		if (loadListener != null && !this.adLoaded) {
			loadListener.onCancel();
		}

		super.dismiss();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.setContentView(2131558507);
		// Back presses cannot close the dialog; only dismiss() ends it.
		this.setCancelable(false);
		this.imageView = (ImageView) this.findViewById(2131362404);
	}

	public void show() {
		super.show();
		Activity ownerActivity = this.ownerActivity;
		Glide.with(ownerActivity).load(R.drawable.ad_loading_image).into(this.imageView);
	}

	public interface LoadListener {
		void onAdLoadSuccess();

		void onCancel();

		void onFailure();
	}
}
