/*
 * Shows the privacy policy in a PrivacyDialog when the policy link is clicked; the dialog is
 * cancelable, so back closes it.
 */
package com.obrolor.coloringbook;

import app.dialog.PrivacyDialog;

import android.view.View;

public final class PolicyDialogClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PolicyDialogClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCancelable(true);
        dialog.show();
    }
}
