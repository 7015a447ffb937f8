/*
 * Click handler that only dismisses the UnlockDialog it holds, with no callback or event.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final UnlockDialog dialog;

    public DismissClickListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
