/*
 * Shows a reward animation and credits the reward. run swaps the Lottie view's "image_0" bitmap
 * for an asset picked by the reward amount and puts the view into the hint or bucket container. It
 * then plays the view with an AnimationEndListener, which credits the reward when the animation
 * ends. Without a container, the reward is credited at once and no animation plays.
 */
package com.obrolor.coloringbook;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obrolor.coloringbook.orm.UserAssetsBox;

import app.util.AppUtils;

public final class AnimationLoadTask implements Runnable {
    public final GameActivity activity;
    /**
     * Reward amount: it picks the image and is passed to UserAssetsBox when crediting.
     */
    public final int index;
    public final LottieAnimationView view;
    /**
     * 1 selects the msk container and hint label; any other value uses the bucket container.
     */
    public final int type;

    public AnimationLoadTask(GameActivity activity, int index, LottieAnimationView view, int type) {
        this.activity = activity;
        this.index = index;
        this.view = view;
        this.type = type;
    }

    @Override
    public final void run() {
        int imageRes = index;
        LottieAnimationView animationView = view;
        GameActivity currentActivity = activity;
        try {
            Bitmap bitmap;
            // Amounts 1, 3 and 6 have their own images; any other amount, such as 2 or 5, falls
            // back to img_add_two.png.
            if (imageRes == 1) {
                bitmap = AppUtils.loadAssetBitmap(currentActivity.getApplicationContext(), "images/img_add_one.png");
            } else if (imageRes == 3) {
                bitmap = AppUtils.loadAssetBitmap(currentActivity.getApplicationContext(), "images/img_add_three.png");
            } else if (imageRes == 6) {
                bitmap = AppUtils.loadAssetBitmap(currentActivity.getApplicationContext(), "images/p6.png");
            } else {
                bitmap = AppUtils.loadAssetBitmap(currentActivity.getApplicationContext(), "images/img_add_two.png");
            }
            animationView.updateBitmap("image_0", bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            // If the image can't be loaded, nothing is shown and no reward is credited.
            return;
        }

        int rewardType = type;
        LinearLayout containerLayout = null;
        try {
            if (rewardType == 1) {
                containerLayout = (LinearLayout) currentActivity.findViewById(R.id.layout_msk_ad_media);
            } else {
                containerLayout = (LinearLayout) currentActivity.findViewById(R.id.layout_bucket_ad_media);
            }

            // Setup listener before running
            animationView.addAnimatorListener(new AnimationEndListener(this, containerLayout));

            // With a null container the animation is never played, so the listener added above
            // never fires and the reward is credited directly here; a type other than 1 or 2 then
            // credits nothing.
            if (containerLayout != null) {
                containerLayout.setVisibility(View.VISIBLE);
                containerLayout.addView(animationView);
                animationView.playAnimation();
            } else if (rewardType == 1) {
                activity.mFindMskTextView.setText(String.valueOf(UserAssetsBox.updateHint(index)));
            } else if (rewardType == 2) {
                activity.tvBucketLabel.setText(String.valueOf(UserAssetsBox.updateBucket(index)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
