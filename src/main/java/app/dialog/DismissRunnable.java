/*
 * Runnable that dismisses its WebDialog when run; LinkClickListener posts it with a delay.
 */
package app.dialog;

public final class DismissRunnable implements Runnable {

    public final WebDialog dialog;

    public DismissRunnable(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
