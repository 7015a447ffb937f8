/*
 * Adapter that lets ButtonBinder close a ResizeDialog; its dismiss callback only dismisses the
 * dialog it was built with.
 */
package app.dialog;

import binding.ButtonBinder;

public final class DialogDismissListener implements ButtonBinder.DismissCallback {

    public final ResizeDialog dialog;

    public DialogDismissListener(ResizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}
