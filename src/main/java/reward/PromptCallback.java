/*
 * Builds a plain-text ACTION_SEND intent carrying the Play Store page of this package. It opens
 * the system chooser, then runs the wrapped callback if one was given.
 */
package reward;

import android.app.Activity;
import android.content.Intent;

/**
 * The confirm action of the share prompt: shares the app's store link, then tells callback.
 */
public final class PromptCallback implements ConfirmHelper.Callback {
    public final Activity activity;
    public final ConfirmHelper.Callback callback;

    public PromptCallback(Activity activity, ConfirmHelper.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
        // The callback runs right after the chooser is started, not after the user picks a target.
        // It therefore cannot tell whether a share actually happened.
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
