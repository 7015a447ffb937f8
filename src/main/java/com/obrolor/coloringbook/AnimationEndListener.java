/*
 * Finishes a reward animation started by AnimationLoadTask. When the Lottie animation ends, the
 * container it played in is emptied and hidden, and the reward is credited through UserAssetsBox.
 * The animation view then loses its drawable, asset delegate and listeners, so it can be released.
 */
package com.obrolor.coloringbook;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import com.obrolor.coloringbook.orm.UserAssetsBox;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final AnimationLoadTask task;
    /**
     * May be null, in which case only the crediting and the view cleanup run.
     */
    public final LinearLayout layout;

    public AnimationEndListener(AnimationLoadTask task, LinearLayout layout) {
        this.task = task;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AnimationLoadTask effectiveTask = task;
        LinearLayout effectiveLayout = layout;
        try {
            if (effectiveLayout != null) {
                effectiveLayout.removeAllViews();
                effectiveLayout.setVisibility(View.GONE);
            }
            int actionType = effectiveTask.type;
            // Type 1 credits hints and type 2 credits buckets; any other type credits nothing but
            // still cleans up the view.
            if (actionType == 1) {
                effectiveTask.activity.mFindMskTextView.setText(String.valueOf(UserAssetsBox.updateHint(effectiveTask.index)));
            } else if (actionType == 2) {
                effectiveTask.activity.tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(effectiveTask.index)));
            }
            effectiveTask.view.setImageDrawable(null);
            effectiveTask.view.setImageAssetDelegate(null);
            effectiveTask.view.removeAllAnimatorListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
