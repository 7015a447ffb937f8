package app.dialog;

import com.obrolor.coloringbook.tools.AdManager;

/**
 * Receives the exit interstitial's outcome for ExitConfirmDialog. Only result 1 finishes the
 * dialog, with result 1 and no toast; other values leave it open.
 */
public final class ExitResultListener implements AdManager.AdResultListener {
    public final ExitConfirmDialog dialog;

    public ExitResultListener(ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    public final void onResult(int rewarded) {
        if (rewarded == 1) {
            this.dialog.finishWithResult(1, false);
        }
    }
}
