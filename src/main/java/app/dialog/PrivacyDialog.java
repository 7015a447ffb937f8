package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obrolor.coloringbook.R;

/**
 * Full-screen dialog that shows a privacy page bundled in the app's assets inside a WebView. It
 * closes through its close button or, since it stays cancelable, the back key.
 */
public final class PrivacyDialog extends Dialog implements View.OnClickListener {
    public PrivacyDialog(Activity activity) {
        super(activity, R.style.dialog_style);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_privacy);
        // Both -1 values mean MATCH_PARENT, so the window covers the screen.
        getWindow().setLayout(-1, -1);
        try {
            ((WebView) findViewById(R.id.mWebView)).loadUrl("file:///android_asset/sites.google.com/index.html");
            findViewById(R.id.close).setOnClickListener(new PrivacyCloseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void show() {
        super.show();
    }

    public final void onClick(View view) {
        view.getId();
    }
}
