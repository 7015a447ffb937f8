/*
 * An image view that draws a red dot on top of its normal image whenever haveMessage is set;
 * changing the flag redraws the view straight away.
 */
package com.obrolor.coloringbook.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image with a red dot in its top right corner while it has a message.
 */
public class RedPointImageView extends AppCompatImageView {
    private boolean haveMessage;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.RED);
    }

    public boolean isHaveMessage() {
        return haveMessage;
    }

    public void setHaveMessage(boolean haveMessage) {
        this.haveMessage = haveMessage;
        // invalidate schedules onDraw, so the dot appears or disappears without waiting for some
        // other redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (haveMessage) {
            // The dot's radius is a tenth of the smaller side.
            float radius = Math.min(getWidth(), getHeight()) / 10f;
            // The centre sits radius in from the right and top edges, so the dot touches both of
            // them. A 100x60 view gives radius 6 and centre (94, 6).
            canvas.drawCircle(getWidth() - radius, radius, radius, pointPaint);
        }
    }
}
