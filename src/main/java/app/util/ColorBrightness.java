/*
 * Weights red, green and blue by 299, 587 and 114 per thousand: white gives 255, and pure red
 * gives 76245 / 1000 = 76.
 */
package app.util;

import android.graphics.Color;

/**
 * How light a colour looks.
 */
public final class ColorBrightness {
    private ColorBrightness() {
    }

    /**
     * Perceived brightness on a 0-255 scale (ITU-R BT.601 weights).
     */
    public static int perceivedBrightness(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
