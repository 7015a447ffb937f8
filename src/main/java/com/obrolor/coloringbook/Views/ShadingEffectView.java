/*
 * Draws a round swatch in onDraw. It first paints a full disc, which forms the ring, then clips to
 * an inner circle and tiles alternating startColor and endColor squares inside it. The setters
 * only store values and never call invalidate, so a caller must redraw the view after changing
 * them. getColor returns the colour pair as a new two-element array each time.
 */
package com.obrolor.coloringbook.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round swatch of a shading pair: a checkerboard of the two colours in squares of unitWidth,
 * inside a ring of shadowWidth that is drawn solid while the swatch is selected.
 */
public class ShadingEffectView extends View {
    public boolean isShowSelected;
    private int radius;
    private int shadowWidth;
    private int unitWidth;
    private int startColor = Color.WHITE;
    private int endColor = Color.LTGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public ShadingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public void setColors(int start, int end) {
        this.startColor = start;
        this.endColor = end;
    }

    public void setIsShowSelected(boolean isShowSelected) {
        this.isShowSelected = isShowSelected;
    }

    public int[] getColor() {
        return new int[]{startColor, endColor};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inflated from a layout, no sizes are set: the swatch then fills the view.
        float r = radius > 0 ? radius : Math.min(cx, cy) - shadowWidth / 2f;
        // With no unitWidth, a square is a quarter of the radius: r = 40 gives 10-pixel squares,
        // about eight across the disc. The floor of 1 keeps the loops below from running forever,
        // because a unit of 0 would never reach the view's size.
        int unit = unitWidth > 0 ? unitWidth : Math.max(1, (int) (r / 4));

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isShowSelected ? 0xFF7145D5 : 0x33000000);
        // The disc reaches half of shadowWidth beyond r and is drawn first, so the checkerboard
        // later covers all of it except the band between r and r + shadowWidth / 2.
        canvas.drawCircle(cx, cy, r + shadowWidth / 2f, paint);

        // save and restore limit the circular clip to this draw, so nothing drawn afterwards is
        // clipped.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The loops tile the whole view and leave it to the clip to trim the squares to the
        // circle. The parity of row + col alternates the colours like a chessboard, so square
        // (0,0) is startColor and square (0,1) is endColor.
        for (int row = 0; row * unit < getHeight(); row++) {
            for (int col = 0; col * unit < getWidth(); col++) {
                paint.setColor((row + col) % 2 == 0 ? startColor : endColor);
                canvas.drawRect(col * unit, row * unit, (col + 1) * unit, (row + 1) * unit, paint);
            }
        }
        canvas.restore();
    }
}
