package app.dialog;

import android.view.View;

import analytics.Analytics;

/**
 * Handles the feature button: logs "pop_features_click", then closes the FeaturesDialog2 with
 * result 1.
 */
public final class FeaturesClickListener implements View.OnClickListener {
    public final FeaturesDialog2 dialog;

    public FeaturesClickListener(FeaturesDialog2 featuresDialog2) {
        this.dialog = featuresDialog2;
    }

    public final void onClick(View view) {
        Analytics.instance.logEvent("pop_features_click");
        FeaturesDialog2.closeWithResult(this.dialog, 1);
    }
}
