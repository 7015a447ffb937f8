/*
 * A LinearSmoothScroller whose only change is a fixed per-pixel scroll time.
 */
package com.obrolor.coloringbook.animator;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SpeedSmoothScroller extends LinearSmoothScroller {
    public SpeedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi this is 150 / 480 = 0.3125 ms, so 1000 px take about
        // 312 ms.
        return 150.0f / displayMetrics.densityDpi;
    }
}
