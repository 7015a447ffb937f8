package app.dialog;

import com.obrolor.coloringbook.tools.AdManager;

import app.util.AppUtils;

/**
 * Continues CompletionDialog after its "finish" interstitial. For result 1 it logs
 * "ad_interstitial_finish" and calls launchCompleted; other results neither log nor launch.
 */
public final class InterstitialResultListener implements AdManager.AdResultListener {
    public final CompletionDialog dialog;

    public InterstitialResultListener(CompletionDialog completionDialog) {
        this.dialog = completionDialog;
    }

    public final void onResult(int i) {
        if (i == 1) {
            AppUtils.logEvent(this.dialog.activity, "ad_interstitial_finish");
            this.dialog.launchCompleted();
        }
    }
}
