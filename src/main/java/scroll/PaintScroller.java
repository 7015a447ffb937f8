/*
 * A Scroller with a decelerating curve that ignores the duration requested by every startScroll
 * call.
 */
package scroll;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The main pager's scroller: every page change slides for the same, slightly longer time.
 */
public class PaintScroller extends Scroller {
    private static final int DURATION = 400;

    public PaintScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Whatever duration the caller requested, short or long, is replaced by 400 ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
