/*
 * Non-cancelable popup with a WebView, a close view, a button container and a native ad loaded in
 * onCreate. linkData is only stored here; LinkClickListener parses it when the button container is
 * tapped. The close view goes through WebDialogCloseListener to the static dismissFromListener.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ads.NativeAdHelper;
import com.obrolor.coloringbook.R;

public final class WebDialog extends BaseDialog {

    public final Activity activity;
    public final String linkData;

    public View contentView;
    public WebView webView;
    public LinearLayout buttonContainer;

    public WebDialog(Activity activity, String data) {
        super(activity);
        this.linkData = data;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_web_pop_banner);
        setCancelable(false);

        contentView = findViewById(2131362144);
        webView = findViewById(R.id.web);
        buttonContainer = findViewById(R.id.button_container);
        contentView.setOnClickListener(new WebDialogCloseListener(this));
        // Both listeners hold this dialog, so they can dismiss it and read its linkData and
        // activity.
        buttonContainer.setOnClickListener(new LinkClickListener(this));

        NativeAdHelper.loadNativeAd(activity, findViewById(R.id.ad_container), R.layout.popup_banner_dialog, "nativeDialog");
    }

    public static void dismissFromListener(WebDialog webDialog) {
        webDialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
