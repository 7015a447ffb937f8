/*
 * Configured entirely in its constructor. The loads start before the message is set, so the status
 * text is taken while they have only just begun, and it is never refreshed afterwards.
 */
package testmode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obrolor.coloringbook.tools.AdManager;

import app.util.DialogHelper;

/**
 * The ad test-mode dialog: it loads the test ads, shows their state and offers to show the
 * interstitial or the rewarded ad. Closing it clears the dialog-open flag and ends the request.
 */
public final class TestModeDialog extends AlertDialog {
    public final TestModeRequest request;

    public TestModeDialog(final Activity activity, boolean cancelable, final TestModeRequest request) {
        super(activity);
        this.request = request;
        request.loadAds();
        setCancelable(cancelable);
        setTitle("Ad test mode");
        setMessage(TestModeController.status());
        setButton(BUTTON_POSITIVE, "Interstitial", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shows the same placement that TestModeRequest loaded, with a null callback.
                // Tapping either ad button also closes the dialog, as AlertDialog buttons do.
                AdManager.showInterstitial(activity, "ad_inter_others", null);
            }
        });
        setButton(BUTTON_NEUTRAL, "Rewarded", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdManager.showRewardedAd(activity, null, "list_unlock_1");
            }
        });
        setButton(BUTTON_NEGATIVE, "Close", (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether by a button, back, or an outside touch when
                // cancelable. request.callback must therefore be non-null.
                DialogHelper.markDialogClosed();
                request.callback.onComplete();
            }
        });
    }
}
