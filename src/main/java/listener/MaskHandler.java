/*
 * The single callback gets the point of the area to fill next, in the drawing's coordinates, as a
 * PointF.
 */
package listener;

import android.graphics.PointF;

/**
 * Receives the drawing point of the next area to fill (the "find" hint).
 */
public interface MaskHandler {
    void apply(PointF point);
}
