package app.dialog;

/**
 * Posted by ExitGameDialog2 after a button callback, so that the dialog is dismissed on a later
 * handler pass.
 */
public final class DismissRunnable3 implements Runnable {
    public final ExitGameDialog2 dialog;

    public DismissRunnable3(ExitGameDialog2 exitGameDialog2) {
        this.dialog = exitGameDialog2;
    }

    public final void run() {
        this.dialog.dismiss();
    }
}
