/*
 * Pairs a color string with the FrameLayout hosting its Lottie animation. The constructor sets
 * both through the setters, and both stay changeable.
 */
package com.obrolor.coloringbook.item;

import android.widget.FrameLayout;

public class ColorPickItemMsg {

    private String color;
    private FrameLayout mLottieContainer;

    public ColorPickItemMsg(String color, FrameLayout mLottieContainer) {
        setColor(color);
        setLottieContainer(mLottieContainer);
    }

    public String getColor() {
        return color;
    }

    public FrameLayout getLottieContainer() {
        return mLottieContainer;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLottieContainer(FrameLayout mLottieContainer) {
        this.mLottieContainer = mLottieContainer;
    }
}
