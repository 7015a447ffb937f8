/*
 * Builds an image view for the given activity and adds it to the activity's content FrameLayout as
 * a 60 dp square, 10 dp from the right edge and 120 dp from the bottom. showFloat adds it only
 * while it has no parent, and dismissFloatView removes it from whatever parent holds it, so both
 * calls can be repeated.
 */
package com.obrolor.coloringbook.Views.floatingview.weight;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.obrolor.coloringbook.R;

import app.util.AppUtils;

/**
 * Daily-gift bubble laid over the activity's content, at the right edge above the bottom bar.
 */
public class FloatingView extends AppCompatImageView {
    public final Activity activity;

    public FloatingView(Activity activity) {
        super(activity);
        this.activity = activity;
        // The icon of the default daily gift (type 1), which the bubble opens.
        setImageResource(R.drawable.ic_gift_hint);
    }

    /**
     * Adds the bubble to the content view; it stays there, once, until dismissFloatView.
     */
    public void showFloat() {
        // A view can have only one parent and adding it again would throw, so a second call does
        // nothing.
        if (getParent() != null) {
            return;
        }
        int size = AppUtils.dpToPx(activity, 60);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, AppUtils.dpToPx(activity, 10), AppUtils.dpToPx(activity, 120));
        // android.R.id.content is the activity's root content FrameLayout, which is why
        // FrameLayout gravity and margins apply here.
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(this, params);
    }

    public void dismissFloatView() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
