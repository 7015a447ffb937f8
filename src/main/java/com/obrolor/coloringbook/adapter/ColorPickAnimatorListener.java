/*
 * Animates the selected border of a ColorPickView: each animation frame copies the animator's
 * float value into selectedBorderWidth and redraws the view.
 */
package com.obrolor.coloringbook.adapter;

import android.animation.ValueAnimator;

import com.obrolor.coloringbook.Views.ColorPickView;

public final class ColorPickAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ColorPickView pickView;

    public ColorPickAnimatorListener(ColorPickView colorPickView) {
        this.pickView = colorPickView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator, such as one made with ValueAnimator.ofFloat.
        float animatedValue = (Float) animation.getAnimatedValue();
        pickView.selectedBorderWidth = animatedValue;
        pickView.invalidate();
    }
}
