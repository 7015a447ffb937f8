/*
 * Full-screen two-step features popup. onCreate dims the container background, clears
 * AdState.featuresVisible and sends container taps to PopFeaturesClickListener, which moves from
 * the title to the next text and then dismisses. dismiss also calls DialogHelper.markDialogClosed,
 * so every way of closing reaches it, not only the end of the steps.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util.DialogHelper;
import com.obrolor.coloringbook.R;
import state.AdState;

import java.util.Objects;

public final class FeaturesDialog extends Dialog {

    public final Activity activity;

    public View featuresContainer;
    public TextView titleText;
    public TextView nextText;

    public FeaturesDialog(@NonNull FragmentActivity activity) {
        super(activity, 2131952491);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_popup_features);
        Objects.requireNonNull(getWindow()).setLayout(MATCH_PARENT, MATCH_PARENT);

        featuresContainer = findViewById(R.id.container);
        // Drawable alpha runs from 0 to 255, so 80 leaves the backdrop about 31% opaque.
        featuresContainer.getBackground().setAlpha(80);
        AdState.featuresVisible = false;
        titleText = findViewById(2131362256);
        nextText = findViewById(R.id.next_text);

        featuresContainer.setOnClickListener(new PopFeaturesClickListener(this));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.markDialogClosed();
    }
}
