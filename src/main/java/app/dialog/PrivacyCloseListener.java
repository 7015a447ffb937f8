package app.dialog;

import android.view.View;

/**
 * Dismisses PrivacyDialog when its close view is tapped; it is attached in the same try block as
 * the page load.
 */
public final class PrivacyCloseListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    public PrivacyCloseListener(PrivacyDialog privacyDialog) {
        this.dialog = privacyDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
