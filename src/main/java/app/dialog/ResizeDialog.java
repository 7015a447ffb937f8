/*
 * Cancelable popup whose window width is set to the full width of the default display, with one
 * button bound through ButtonBinder and DialogDismissListener to close it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import binding.ButtonBinder;
import com.obrolor.coloringbook.R;

public final class ResizeDialog extends Dialog {

    public final Activity activity;

    public ResizeDialog(@NonNull Activity activity) {
        super(activity, 2131952491);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_resize);
        setCancelable(true);

        // The params are read, changed and written back with setAttributes, which is what applies
        // them to the window. Only the width is touched, so the height keeps the value from the
        // theme or layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels, taken from the display reported by the activity's WindowManager.
        params.width = windowManager.getDefaultDisplay().getWidth();
        getWindow().setAttributes(params);

        Button button = findViewById(2131362127);
        new ButtonBinder().bind(button, new DialogDismissListener(this));
    }
}
