package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obrolor.coloringbook.R;

import ads.NativeAdHelper;
import callback.ConfirmCallback;
import binding.ButtonBinder;

/**
 * Exit confirmation with OK and cancel buttons plus a native ad slot. onCreate binds both buttons
 * through ButtonBinder. Each forwards to the optional ConfirmCallback and then posts a
 * DismissRunnable3, and dismiss clears both buttons and the callback. The callback must be
 * assigned before a tap for that tap to reach it.
 */
public final class ExitGameDialog2 extends Dialog implements View.OnClickListener {
    public static final int NO_RESULT = 0;
    public final Activity activity;
    public Button confirmButton;
    public Button cancelButton;
    public ConfirmCallback callback;

    public ExitGameDialog2(Activity activity2) {
        super(activity2, R.style.dialog_style);
        this.activity = activity2;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_exit_game);
        this.confirmButton = (Button) findViewById(R.id.ok_button);
        this.cancelButton = (Button) findViewById(R.id.cancel_button);
        // Each button answers the callback before the dismiss, which clears it.
        new ButtonBinder().bind(this.confirmButton, () -> {
            if (this.callback != null) {
                this.callback.onConfirm();
            }
            // The dismiss runs on a later handler pass, after this click handler has returned.
            new Handler().post(new DismissRunnable3(this));
        });
        new ButtonBinder().bind(this.cancelButton, () -> {
            if (this.callback != null) {
                this.callback.onCancel();
            }
            new Handler().post(new DismissRunnable3(this));
        });
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_container);
        // Fills ad_container with a native ad using the given layout and the placement name
        // "exitGameDialog".
        NativeAdHelper.loadNativeAd(this.activity, frameLayout, R.layout.unity_native_ad_layout, "exitGameDialog");
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.confirmButton = null;
        this.cancelButton = null;
        // With the callback cleared, nothing is reported for any button press handled after
        // dismissal.
        this.callback = null;
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }
}
