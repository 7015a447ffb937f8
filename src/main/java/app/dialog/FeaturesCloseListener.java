package app.dialog;

import android.view.View;

/**
 * Handles the close button of FeaturesDialog2. It closes the dialog with result 0 and, unlike the
 * feature button, logs nothing.
 */
public final class FeaturesCloseListener implements View.OnClickListener {
    public final FeaturesDialog2 dialog;

    public FeaturesCloseListener(FeaturesDialog2 featuresDialog2) {
        this.dialog = featuresDialog2;
    }

    public final void onClick(View view) {
        FeaturesDialog2.closeWithResult(this.dialog, 0);
    }
}
