/*
 * An AlertDialog built entirely in its constructor: a message from resources, an OK button that
 * forwards to the given PromptCallback, and a Cancel button with no listener. The rewarded flag is
 * only stored here, for callers to read.
 */
package reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obrolor.coloringbook.R;

/**
 * Asks the user to share the app (banner type 6); confirming runs the prompt callback.
 * rewarded tells whether the share earns a reward.
 */
public final class PromptDialog extends AlertDialog {
    public final boolean rewarded;

    public PromptDialog(Activity activity, boolean rewarded, final PromptCallback callback) {
        super(activity);
        this.rewarded = rewarded;
        setMessage(activity.getString(R.string.share_app_prompt));
        setCancelable(true);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // callback must be non-null; it is dereferenced only when OK is tapped.
                callback.onConfirm();
            }
        });
        // With a null listener, the button still dismisses the dialog, as every AlertDialog button
        // does.
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
