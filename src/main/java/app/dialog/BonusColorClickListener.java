/*
 * Starts coloring a bonus picture. It dismisses the BonusDialog, logs bonus_color_now with its
 * cover URL, and opens GameActivity with that URL as itemId, the bonus flag set and src_normal as
 * the source.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.obrolor.coloringbook.GameActivity;

public final class BonusColorClickListener implements View.OnClickListener {
    public final BonusDialog dialog;

    public BonusColorClickListener(BonusDialog bonusDialog) {
        dialog = bonusDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        String coverUrl = dialog.coverUrl;
        Analytics.instance.logEvent("bonus_color_now", coverUrl);
        Activity activity = dialog.activity;
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("src", "src_normal");
        intent.putExtra("g_flag", "");
        intent.putExtra("bonus", true);
        intent.putExtra("itemId", coverUrl);

        // Request code 1111 tags the result that the launching activity later receives in
        // onActivityResult.
        activity.startActivityForResult(intent, 1111);
    }
}
