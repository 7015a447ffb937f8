/*
 * Carries a PaintingDialog into the interstitial ad callback, so that once the ad ends the game
 * can open for that dialog's item from the dialog's own activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;

import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.tools.AdManager;

import app.util.AppUtils;

public final class InterstitialEnterListener implements AdManager.AdResultListener {

    /**
     * This is read after the dialog has been dismissed, so it relies only on activity and itemId,
     * which are final and left in place by dismiss().
     */
    public final PaintingDialog dialog;

    public InterstitialEnterListener(PaintingDialog paintingDialog) {
        this.dialog = paintingDialog;
    }

    @Override
    public void onResult(int result) {
        // Only a result of 1 starts GameActivity; any other result does nothing. Request code 1111
        // matches the dialog's own direct launch.
        if (result == 1) {
            PaintingDialog paintingDialog = this.dialog;
            AppUtils.logEvent(paintingDialog.activity, "ad_interstitial_enter");
            Activity activity = paintingDialog.activity;
            Intent intent = new Intent(activity, GameActivity.class);
            intent.putExtra("itemId", paintingDialog.itemId);
            activity.startActivityForResult(intent, 1111);
        }
    }
}
