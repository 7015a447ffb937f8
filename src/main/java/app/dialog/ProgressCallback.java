/*
 * Listens for AdManager results while AdLoadingDialog2 is up and closes that dialog shortly after
 * the reward code arrives.
 */
package app.dialog;

import android.os.Handler;

import state.AdState;

import com.obrolor.coloringbook.tools.AdManager;

/**
 * Ad progress listener for AdLoadingDialog2. Only the ad's dismissal (RESULT_REWARDED) is acted on.
 */
public final class ProgressCallback implements AdManager.AdResultListener {
    public final AdLoadingDialog2 dialog;

    public ProgressCallback(AdLoadingDialog2 adLoadingDialog2) {
        this.dialog = adLoadingDialog2;
    }

    @Override
    public final void onResult(int code) {
        if (code == AdManager.RESULT_REWARDED) {
            // The shared AdState flag is cleared and the dialog made cancelable before the
            // dismissal is posted 200 ms later on the current thread's Looper.
            AdState.adShowing = false;
            dialog.setCancelable(true);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    dialog.dismiss();
                }
            }, 200L);
        }

    }
}
