/*
 * Runnable that dismisses the ExitGameDialog it was built with whenever it is run, and does
 * nothing else.
 */
package app.dialog;

public final class DismissRunnable2 implements Runnable {

    public final ExitGameDialog dialog;

    public DismissRunnable2(ExitGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
