/*
 * Non-cancelable popup that shows a cover image fetched from coverUrl and hands taps on its close
 * button and content area to BonusCloseListener and BonusColorClickListener. Every call to show
 * logs a "bonus_show" event carrying the same cover URL, so showing it twice logs twice.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.http.RequestClientFactory;
import helper.AppHelper;

public final class BonusDialog extends BaseDialog {

    public final String coverUrl;
    public final Activity activity;

    public LinearLayout contentLayout;

    public BonusDialog(FragmentActivity activity, String coverUrl) {
        super(activity);
        this.activity = activity;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_ad_top_choice);
        setCancelable(false);

        contentLayout = findViewById(R.id.content);
        // Because setCancelable(false) ignores back presses and outside taps, these two listeners
        // are the only user input wired up here.
        findViewById(R.id.close).setOnClickListener(new BonusCloseListener(this));
        contentLayout.setOnClickListener(new BonusColorClickListener(this));

        ImageView coverView = findViewById(R.id.image);
        // The request comes from RequestClientFactory.getCover for the same URL, and coverView is
        // passed both as the target and as the last argument.
        AppHelper.loadImage(activity, coverView, coverUrl, RequestClientFactory.getCover(coverUrl), coverView);
    }

    @Override
    public void show() {
        super.show();
        Analytics.instance.logEvent("bonus_show", coverUrl);
    }
}
