/*
 * Shows the first unclaimed achievement in a full-screen dialog. Views are looked up in show()
 * after the superclass has shown the dialog. The list from AchievementTracker.instance is then
 * checked: an empty list closes the dialog at once. Otherwise an AchievementBinder fills the views
 * and receives a reward listener that holds this dialog. dismissFrom and superDismiss give helper
 * classes a route to the plain Dialog dismissal.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.achievement.AchievementBinder;
import app.achievement.AchievementTracker;

import com.obrolor.coloringbook.MainActivity;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.orm.Achievement;

import java.util.ArrayList;

public final class AchievementDialog extends Dialog {
    public static AchievementDialog current;
    public final Activity activity;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public TextView rewardView;
    public FrameLayout adContainer;
    public TextView countView;

    public AchievementDialog(@NonNull MainActivity mainActivity) {
        super(mainActivity, R.style.no_title_dialog);
        activity = mainActivity;
    }

    /**
     * Static entry point for helper classes; it ends in the same Dialog.dismiss call as the
     * override below.
     */
    public static void dismissFrom(AchievementDialog achievementDialog) {
        achievementDialog.superDismiss();
    }

    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_achievement);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 200 of 255 keeps the backdrop mostly opaque over the full-screen window.
        findViewById(R.id.bgView).getBackground().setAlpha(200);
    }

    @Override
    public final void show() {
        // Dialog.show runs onCreate on first display, and onCreate sets the content view; the
        // findViewById calls below depend on that, so super.show must come first.
        super.show();
        titleView = (TextView) findViewById(R.id.achievement_title);
        descriptionView = (TextView) findViewById(R.id.desc);
        iconView = (ImageView) findViewById(R.id.img);
        rewardView = (TextView) findViewById(R.id.achievement_reward);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        countView = (TextView) findViewById(R.id.count);
        ((TextView) findViewById(R.id.close_btn)).setOnClickListener(new CancelClickListener(this));
        ArrayList unclaimedAchievements = AchievementTracker.instance.getUnclaimedAchievements();
        // With nothing to claim the dialog closes at once; the views have been looked up but are
        // never bound.
        if (unclaimedAchievements.size() < 1) {
            super.dismiss();
            return;
        }

        AchievementBinder binder = new AchievementBinder(activity);
        // Only the first unclaimed achievement is bound; mainScreen is cleared before binding and
        // two of the slots receive null.
        binder.mainScreen = false;
        binder.bindAchievement(
                (Achievement) unclaimedAchievements.get(0),
                iconView,
                rewardView,
                titleView,
                descriptionView,
                null,
                countView,
                adContainer,
                null,
                new AchievementRewardListener(this)
        );
    }
}
