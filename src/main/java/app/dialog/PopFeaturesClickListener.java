/*
 * Advances the FeaturesDialog one step per container tap, using the visibility of titleText and
 * nextText as the step state.
 */
package app.dialog;

import android.view.View;

import analytics.Analytics;
import com.obrolor.coloringbook.R;

public final class PopFeaturesClickListener implements View.OnClickListener {

    public final FeaturesDialog dialog;

    public PopFeaturesClickListener(FeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FeaturesDialog dialog2 = dialog;
        // First tap (title visible, next invisible): switch to the next text and show only rect1
        // of rect1 to rect3. Second tap (the reverse state): log "pop_features_finish" and
        // dismiss. Any other visibility combination leaves the tap with no effect.
        if (dialog2.titleText.getVisibility() == View.VISIBLE && dialog2.nextText.getVisibility() == View.INVISIBLE) {
            dialog2.titleText.setVisibility(View.INVISIBLE);
            dialog2.nextText.setVisibility(View.VISIBLE);
            dialog2.findViewById(R.id.rect1).setVisibility(View.VISIBLE);
            dialog2.findViewById(R.id.rect2).setVisibility(View.INVISIBLE);
            dialog2.findViewById(R.id.rect3).setVisibility(View.INVISIBLE);
        } else if (dialog2.titleText.getVisibility() == View.INVISIBLE && dialog2.nextText.getVisibility() == View.VISIBLE) {
            Analytics.instance.logEvent("pop_features_finish");
            dialog2.dismiss();
        }
    }
}
