/*
 * Holds one static helper for the zoom animation's linear steps; the private constructor keeps the
 * class from being instantiated.
 */
package com.obrolor.coloringbook.Views;

/**
 * Linear interpolation steps of the picture view's zoom animation.
 */
public final class Interpolations {
    private Interpolations() {
    }

    /**
     * (end - start) * fraction + offset; with offset = start this is the value at fraction of the
     * way from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float offset) {
        // Example: end 3, start 1, fraction 0.25 and offset 1 give 2 * 0.25 + 1 = 1.5.
        return (end - start) * fraction + offset;
    }
}
