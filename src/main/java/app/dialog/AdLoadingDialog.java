package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.n_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import n0.RequestOptions;
import q0.AppVersionCache;
import q0.AppVersionSignature;
import q0.UiModeSignature;
import w.Key;

public final class AdLoadingDialog extends Dialog {
	/**
	 * Seconds displayed by ClaimCountdown, decremented once per tick until 0.
	 */
	public int remainingSeconds = 5;
	/**
	 * Set to true just before reporting success, so dismiss skips onCancel.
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

	/**
	 * Cancels the timer first so it cannot tick or finish after dismissal. The listener gets
	 * onCancel whenever no ad loaded, including right after onFailure.
	 */
	public void dismiss() {
		CountDownTimer countDownTimer = this.timer;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		AdLoadingDialog.LoadListener loadListener = this.listener;
		if (loadListener != null && !this.adLoaded) {
			loadListener.onCancel();
		}

		super.dismiss();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.setContentView(2131558507);
		// Back press and outside touches cannot close it.
		this.setCancelable(false);
		this.imageView = (ImageView) this.findViewById(2131362404);
	}

	public void show() {
		super.show();
		Activity ownerActivity = this.ownerActivity;
		com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.c(ownerActivity).e(ownerActivity);
		Integer resourceId = 2131231087;
		Context managerContext = requestManager.c;
		com.bumptech.glide.b_2 glide = requestManager.b;
		n_2 requestBuilder = new n_2<>(glide, requestManager, Drawable.class, managerContext);
		n_2 loadBuilder = requestBuilder.B(resourceId);
		Context context = requestBuilder.C;
		String packageName = context.getPackageName();
		// app version signature, cached per package
		ConcurrentHashMap signatures = AppVersionCache.signatures;
		Key key = (Key) signatures.get(packageName);
		if (key == null) {
			PackageInfo packageInfo;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
				packageInfo = null;
			}
			// If the package cannot be resolved, a random UUID is used as the version. It is
			// cached below, so it stays fixed for as long as the map holds it.
			String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
			AppVersionSignature versionSignature = new AppVersionSignature(version);
			// putIfAbsent keeps whichever signature was stored first, so concurrent callers end up
			// sharing one key.
			key = (Key) signatures.putIfAbsent(packageName, versionSignature);
			if (key == null) {
				key = versionSignature;
			}
		}
		// 48 is UI_MODE_NIGHT_MASK (0x30), so the cached image differs between light and dark
		// mode.
		int uiModeSignature = context.getResources().getConfiguration().uiMode & 48;
		loadBuilder.w((RequestOptions) new RequestOptions().signature(new UiModeSignature(uiModeSignature, key))).z(this.imageView);
	}

	public interface LoadListener {
		void onAdLoadSuccess();

		void onCancel();

		void onFailure();
	}
}
