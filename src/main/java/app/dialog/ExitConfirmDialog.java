package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.tools.AdManager;

import callback.ClaimCallback;

/**
 * Full-screen exit prompt with two paths. One continues, possibly through an "exit" interstitial;
 * the other plays a rewarded "hint3" video. Continuing ends in finishWithResult, which dismisses
 * before notifying resultCallback; the callback stays null unless assigned. Two Lottie animations
 * play one after the other while the dialog is open.
 */
public final class ExitConfirmDialog extends Dialog {
    public final Activity activity;
    public ClaimCallback resultCallback;

    public ExitConfirmDialog(@NonNull Activity activity2) {
        super(activity2, R.style.dialog_style);
        this.activity = activity2;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_unity_exit);
        // Both -1 values mean MATCH_PARENT, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        // Alpha 80 out of 255 leaves the spinner background mostly transparent.
        findViewById(R.id.spinner).getBackground().setAlpha(80);
        // Despite its id, this view carries the continue-game label and triggers
        // onContinueClicked.
        TextView textView = (TextView) findViewById(R.id.btn_exit_safe);
        textView.setText(R.string.continue_game);
        textView.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                ExitConfirmDialog.onContinueClicked(ExitConfirmDialog.this);
            }
        });
        ((TextView) findViewById(R.id.btn_continue)).setText(R.string.con_exit);
        View actionButton = findViewById(R.id.action_button);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public final void onAnimationCancel(Animator animator) {
            }

            public final void onAnimationRepeat(Animator animator) {
            }

            public final void onAnimationStart(Animator animator) {
            }

            // The second animation starts only after the first one finishes, which chains the two.
            public final void onAnimationEnd(Animator animator) {
                ((LottieAnimationView) findViewById(R.id.animation_view_two)).playAnimation();
            }
        });
        lottieAnimationView.playAnimation();
        actionButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                ExitConfirmDialog.onRewardClicked(ExitConfirmDialog.this);
            }
        });
    }

    public final void finishWithResult(int okResult, boolean showSuccessToast) {
        dismiss();
        // A null callback is allowed; the dialog still closes.
        if (this.resultCallback != null) {
            this.resultCallback.onResult(okResult, showSuccessToast);
        }
    }

    static void onContinueClicked(ExitConfirmDialog exitConfirmDialog) {
        Activity activity2 = exitConfirmDialog.activity;
        // When the exit interstitial can be shown, finishing waits for ExitResultListener, which
        // acts only on ad result 1. Otherwise result 1 is reported at once with no success toast.
        if (AdManager.canShowAd(activity2, "exit")) {
            AdManager.showInterstitial(activity2, "exit", new ExitResultListener(exitConfirmDialog));
        } else {
            exitConfirmDialog.finishWithResult(1, false);
        }
    }

    static void onRewardClicked(ExitConfirmDialog exitConfirmDialog) {
        boolean hasLoadedAd = AdManager.hasLoadedAd("hint3");
        Activity activity2 = exitConfirmDialog.activity;
        // With no loaded rewarded ad, the tap only starts a load and shows a toast; the user must
        // tap again once the ad is ready.
        if (!hasLoadedAd) {
            Toast.makeText(activity2, R.string.loading_ad, 0).show();
            AdManager.loadRewardedAd(0, activity2, "hint3", true);
            return;
        }
        AdManager.showRewardedAd(activity2, new HintRewardListener(exitConfirmDialog), "hint3");
    }
}
