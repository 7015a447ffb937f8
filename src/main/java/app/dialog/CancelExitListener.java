/*
 * Reports a cancel from ExitGameDialog to its callback, skipping the call when none is set, then
 * queues the dialog's close.
 */
package app.dialog;

import android.os.Handler;

import binding.ButtonBinder;

/**
 * Cancel of ExitGameDialog: tells the callback the user stays, then closes the dialog.
 */
public final class CancelExitListener implements ButtonBinder.DismissCallback {
    public final ExitGameDialog dialog;

    public CancelExitListener(ExitGameDialog exitGameDialog) {
        this.dialog = exitGameDialog;
    }

    @Override
    public final void onDismiss() {
        // Called before the dismiss, which clears the callback.
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        // The close is posted, so it runs only after this call returns, on the current thread's
        // looper.
        new Handler().post(new DismissRunnable2(dialog));
    }
}
