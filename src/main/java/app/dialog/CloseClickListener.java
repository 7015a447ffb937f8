/*
 * Click handler for the achievement list's close button; it calls the dialog's dismiss, which also
 * detaches the list adapter.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AchievementListDialog dialog;

    public CloseClickListener(AchievementListDialog achievementListDialog) {
        dialog = achievementListDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
