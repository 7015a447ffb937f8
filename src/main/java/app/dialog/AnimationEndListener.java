/*
 * Bridges the confetti animation to the completion flow: when the Lottie view finishes, message 3
 * is queued on the CompletionDialog handler 20 ms later, and that message decides between an
 * interstitial and the completed screen.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final CompletionDialog dialog;

    public AnimationEndListener(CompletionDialog completionDialog) {
        this.dialog = completionDialog;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.handler.sendEmptyMessageDelayed(3, 20);
    }

    public final void onAnimationResume(Animator animator) {
        super.onAnimationResume(animator);
    }
}
