/*
 * Reports a confirm from ExitGameDialog to its callback, skipping the call when none is set, then
 * queues the dialog's close.
 */
package app.dialog;

import android.os.Handler;

import binding.ButtonBinder;

/**
 * OK of ExitGameDialog: tells the callback the user leaves, then closes the dialog.
 */
public final class ConfirmExitListener implements ButtonBinder.DismissCallback {
    public final ExitGameDialog dialog;

    public ConfirmExitListener(ExitGameDialog exitGameDialog) {
        this.dialog = exitGameDialog;
    }

    @Override
    public final void onDismiss() {
        // Called before the dismiss, which clears the callback.
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
        // The close is posted, so it runs only after this call returns, on the current thread's
        // looper.
        new Handler().post(new DismissRunnable2(dialog));
    }
}
