/*
 * Close-view handler for WebDialog that routes the tap through the static
 * WebDialog.dismissFromListener, which only dismisses it.
 */
package app.dialog;

import android.view.View;

public final class WebDialogCloseListener implements View.OnClickListener {

    public final WebDialog dialog;

    public WebDialogCloseListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebDialog.dismissFromListener(dialog);
    }
}
