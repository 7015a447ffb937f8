/*
 * A ViewPager that ignores all touch input while locked, so only code can change its page.
 */
package com.obrolor.coloringbook.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages do not follow swipes while locked; setCurrentItem still moves it, as the
 * bottom bar does.
 */
public class LockedViewPager extends ViewPager {
    /**
     * Starts locked; set it to false to let swipes reach the ViewPager again.
     */
    public boolean locked = true;

    public LockedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super means the pager never takes a gesture away from
        // its children, so page content still gets its taps.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
