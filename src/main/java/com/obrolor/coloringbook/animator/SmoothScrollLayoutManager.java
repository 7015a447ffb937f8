/*
 * Extends LinearLayoutManager only so that smoothScrollToPosition uses SpeedSmoothScroller instead
 * of the parent's scroller, which sets how fast programmatic smooth scrolls move. The three
 * constructors pass their arguments straight to the parent.
 */
package com.obrolor.coloringbook.animator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A negative target is dropped before any scroller is built, so a lookup that returns -1
        // causes no scroll at all.
        if (position < 0) {
            return;
        }
        SpeedSmoothScroller speedSmoothScroller = new SpeedSmoothScroller(recyclerView.getContext());
        speedSmoothScroller.setTargetPosition(position);
        startSmoothScroll(speedSmoothScroller);
    }
}
