/*
 * Close-button handler for a BonusDialog: it logs a bonus_close event tagged with the dialog's
 * cover URL, then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import analytics.Analytics;

public final class BonusCloseListener implements View.OnClickListener {
    public final BonusDialog dialog;

    public BonusCloseListener(BonusDialog bonusDialog) {
        dialog = bonusDialog;
    }

    @Override
    public final void onClick(View view) {
        Analytics.instance.logEvent("bonus_close", dialog.coverUrl);
        dialog.dismiss();
    }
}
