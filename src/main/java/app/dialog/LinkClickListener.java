/*
 * Handles a tap on a WebDialog's button area: it schedules the dialog's dismissal and opens the
 * link encoded in linkData.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

import app.util.AppJumpUtils;
import app.util.AppUtils;

public final class LinkClickListener implements View.OnClickListener {

    public final WebDialog dialog;

    public LinkClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebDialog dialog2 = dialog;
        try {
            // The dismissal is posted before parsing, so the dialog still closes after 2000 ms
            // even when linkData has too few parts or an exception is caught below. new Handler()
            // binds to the calling thread's Looper.
            new Handler().postDelayed(new DismissRunnable(dialog2), 2000L);

            // The pattern escapes "|" because split takes a regex. With fewer than three parts
            // nothing is opened or logged; for "a|b|c", "a" is opened and "b" is logged as the
            // event parameter.
            String[] data = dialog2.linkData.split("\\|");
            if (data.length < 3) {
                return;
            }

            String url = data[0];
            String title = data[2];
            AppJumpUtils.openLink(dialog.activity, url);
            AppUtils.logEventWithParam(dialog.getContext(), "track_link_click", data[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
