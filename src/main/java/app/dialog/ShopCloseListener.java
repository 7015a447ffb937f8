package app.dialog;

import android.view.View;

/**
 * Closes the shop without buying: it reports 0 to the shop's SelectionListener when one is set,
 * then dismisses the dialog.
 */
public final class ShopCloseListener implements View.OnClickListener {
    public final ShopDialog dialog;

    public ShopCloseListener(ShopDialog shopDialog) {
        dialog = shopDialog;
    }

    public final void onClick(View view) {
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onSelected(0);
        }
        this.dialog.dismiss();
    }
}
