/*
 * Close-button handler for ShimmerBonusDialog: it dismisses the dialog first and then, if a
 * closeCallback is set, reports selection code 0 to it.
 */
package app.dialog;

import android.view.View;

public final class ClosePopupListener implements View.OnClickListener {

    public final ShimmerBonusDialog dialog;

    public ClosePopupListener(ShimmerBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShimmerBonusDialog dialog2 = dialog;
        dialog2.dismiss();

        final BaseDialog.SelectionListener callback = dialog.closeCallback;
        if (callback != null) {
            callback.onSelected(0);
        }
    }
}
