/*
 * Runnable that dismisses its UnlockDialog; UnlockClickListener posts it 500 ms after catching an
 * exception.
 */
package app.dialog;

public final class RewardDismissRunnable implements Runnable {

    public final UnlockDialog dialog;

    public RewardDismissRunnable(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
