/*
 * Popup that shows how many percent remain, computed from progress, wires the confirm and cancel
 * buttons through ButtonBinder to ConfirmExitListener and CancelExitListener, and loads a native
 * ad into its ad container. The button and callback fields are filled in onCreate and cleared
 * again in dismiss, so they are only non-null while the dialog is built and open.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ads.NativeAdHelper;
import binding.ButtonBinder;
import callback.ConfirmCallback;
import com.obrolor.coloringbook.R;

public final class ExitGameDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    /**
     * Read as a percentage: onCreate displays 100 minus this value.
     */
    public final int progress;

    public Button confirmButton;
    public Button cancelButton;
    public ConfirmCallback callback;

    public static final int INITIAL_STATE = 0;

    public ExitGameDialog(Activity activity, int progress) {
        super(activity, 2131952491);
        this.activity = activity;
        this.progress = progress;
    }

    /**
     * The references are cleared after super.dismiss, so code reading confirmButton, cancelButton
     * or callback after a dismiss sees null until onCreate runs again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.confirmButton = null;
        this.cancelButton = null;
        this.callback = null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_exit_game);

        this.confirmButton = findViewById(R.id.btn_ok);
        this.cancelButton = findViewById(R.id.btn_cancel);
        TextView diffText = findViewById(R.id.diff);

        // Clamped to at least 1, so a finished or overshooting progress still reads 1%. For
        // example, progress 75 shows 25%, and progress 100 or 120 shows 1%. A negative progress is
        // not clamped, so -10 shows 110%.
        int remaining = 100 - progress;
        if (remaining < 1) {
            remaining = 1;
        }
        // The number is wrapped in a colored HTML font tag, inserted into the resource text with
        // String.format, and then rendered by Html.fromHtml.
        String content = "<font size=\"16\" color=\"#ffdd38\">" + remaining + "%" + "</font>";
        content = String.format(activity.getString(R.string.dialog_leave_remaining_text), content);
        diffText.setText(Html.fromHtml(content));
        new ButtonBinder().bind(this.confirmButton, new ConfirmExitListener(this));
        new ButtonBinder().bind(this.cancelButton, new CancelExitListener(this));
        NativeAdHelper.loadNativeAd(this.activity, findViewById(R.id.ad_container), R.layout.popup_banner_dialog, "exitGameDialog");
    }

    @Override
    public void show() {
        super.show();
    }
}
