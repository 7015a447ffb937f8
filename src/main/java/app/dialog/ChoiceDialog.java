/*
 * Shows two tappable option layouts and reports the pick to a GameActivity.ChoiceCallback as 1 or
 * 2. onCreate looks up and binds both layouts. Each tap calls the callback at once, then schedules
 * a DelayedDismissRunnable 200 ms later, and dismiss drops the layout references. The callback is
 * fixed at construction and is never cleared.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.R;

import binding.ButtonBinder;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
    public static final int NO_VALUE = 0;
    public final Activity activity;
    public LinearLayout optionOneLayout;
    public LinearLayout optionTwoLayout;
    public final GameActivity.ChoiceCallback choiceCallback;
    public boolean rewarded;

    public ChoiceDialog(Activity activity2, boolean z, GameActivity.ChoiceCallback choiceCallback2) {
        super(activity2, R.style.dialog_style);
        // The true default is overwritten two lines later by the argument, so the stored value
        // always equals z.
        this.rewarded = true;
        activity = activity2;
        this.rewarded = z;
        this.choiceCallback = choiceCallback2;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_choice);
        setCancelable(true);
        optionOneLayout = (LinearLayout) findViewById(R.id.opt_one_layout);
        optionTwoLayout = (LinearLayout) findViewById(R.id.opt_two_layout);
        // Each option reports its number, then the dialog closes shortly after.
        new ButtonBinder().bind(optionOneLayout, () -> {
            choiceCallback.onChoice(1);
            // The new Handler binds to the looper of the thread handling the tap, so the dismiss
            // runs there 200 ms after the callback has returned.
            new Handler().postDelayed(new DelayedDismissRunnable(this), 200L);
        });
        new ButtonBinder().bind(optionTwoLayout, () -> {
            choiceCallback.onChoice(2);
            new Handler().postDelayed(new DelayedDismissRunnable(this), 200L);
        });
    }

    public final void dismiss() {
        // From here on both option fields are null, so any later access to them must check for
        // null.
        super.dismiss();
        optionOneLayout = null;
        optionTwoLayout = null;
    }

    public final void show() {
        super.show();
    }

    public final void onClick(View view) {
    }
}
