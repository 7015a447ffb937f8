package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolor.coloringbook.R;

import analytics.Analytics;

/**
 * Promotional popup that lists two feature lines and reports the choice to a SelectionListener: 1
 * from the feature button, 0 from close. onCreate wires the views, show logs an impression, and
 * closeWithResult is the single exit path used by both click listeners.
 */
public final class FeaturesDialog2 extends BaseDialog implements View.OnClickListener {
    public LinearLayout featureButton;
    public TextView firstLine;
    public TextView secondLine;
    public final Activity activity;
    public SelectionListener resultListener;

    public FeaturesDialog2(Activity activity2) {
        super(activity2);
        this.activity = activity2;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_features);
        this.featureButton = (LinearLayout) findViewById(R.id.normal);
        this.firstLine = (TextView) findViewById(R.id.tv_premium_1);
        this.secondLine = (TextView) findViewById(R.id.tv_premium_2);
        // Each line is an HTML bullet entity followed by the localized string, rendered through
        // Html.fromHtml so the entity displays as a bullet.
        this.firstLine.setText(Html.fromHtml(String.format("&#8226; %s", new Object[]{this.activity.getString(R.string.promo_item_1)})));
        this.secondLine.setText(Html.fromHtml(String.format("&#8226; %s", new Object[]{this.activity.getString(R.string.promo_item_2)})));
        findViewById(R.id.close).setOnClickListener(new FeaturesCloseListener(this));
        this.featureButton.setOnClickListener(new FeaturesClickListener(this));
    }

    public final void show() {
        super.show();
        // This runs on every show call, so showing the same instance twice logs twice.
        Analytics.instance.logEvent("pop_features_show");
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void onClick(View view) {
        view.getId();
    }

    public static void closeWithResult(FeaturesDialog2 featuresDialog2, int i) {
        // Dismissal comes first; the listener, which may be null, is called afterwards with the
        // given result.
        featuresDialog2.dismiss();
        if (featuresDialog2.resultListener != null) {
            featuresDialog2.resultListener.onSelected(i);
        }
    }
}
