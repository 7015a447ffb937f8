package app.dialog;

/**
 * Posted by ChoiceDialog after an option tap, so that the dialog is dismissed later on the
 * handler.
 */
public final class DelayedDismissRunnable implements Runnable {
    public final ChoiceDialog dialog;

    public DelayedDismissRunnable(ChoiceDialog choiceDialog) {
        this.dialog = choiceDialog;
    }

    public final void run() {
        this.dialog.dismiss();
    }
}
