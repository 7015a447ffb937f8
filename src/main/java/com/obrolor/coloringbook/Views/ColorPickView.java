/*
 * Draws a round colour swatch for one palette entry: a circle filled with brushColor, a centred
 * number or a check-mark bitmap once finished, and a ring that marks selection or, for very bright
 * colours, a light grey outline. setBrushColor works out the colours that onDraw later uses, and
 * onMeasure sets the circle radius, so both must run before a draw gives a sized, coloured result.
 * onDraw reuses one paint for the fill and both rings, switching its style within each pass.
 * SelectionAnimatorListener sets the selected flag when an animation starts and drops the stored
 * animator when it ends.
 */
package com.obrolor.coloringbook.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obrolor.coloringbook.R;

import app.util.ColorBrightness;

public class ColorPickView extends View {
    /**
     * Gap kept between the circle and each side of the view's shorter dimension; onMeasure
     * subtracts it twice from the diameter.
     */
    public final float inset;
    public final float strokeWidth;
    public final Paint circlePaint;
    public final Drawable tintedDrawable;
    public final Bitmap finishedBitmap;
    public boolean hasFinish = false;
    public int brushColor;
    /**
     * Label shown inside the circle until the swatch is marked finished.
     */
    public String numText = "1";
    public int textColor = Color.WHITE;
    /**
     * Default ring colour; setBrushColor replaces it with a blend derived from the brush colour.
     */
    public int brushSelectedBorderColor = 0x1F000000;

    public final Paint textPaint = new Paint();

    public final int outlineColor = 0xffe9e9e9;
    /**
     * Set by onMeasure from the measured size, so it stays 0 and the circle is invisible until the
     * view is measured.
     */
    public float radius;
    /**
     * Set by setBrushColor for very bright colours, so the swatch stays visible against a light
     * background.
     */
    public boolean needsOutline = false;

    public boolean selected = false;
    public ValueAnimator selectionAnimator;
    public float selectedBorderWidth;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        Resources resources = context.getResources();
        inset = resources.getDimension(R.dimen.color_picker_view_inset);
        strokeWidth = resources.getDimension(R.dimen.color_picker_view_stroke_width);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // mutate() gives this drawable its own state, so the tint set in setBrushColor does not
        // spread to other users of the same resource.
        tintedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_check).mutate();

        finishedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_check);

        textPaint.setAntiAlias(true);
    }

    public int getBrushSelectedBorderColor() {
        return brushSelectedBorderColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = circlePaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(brushColor);

        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);

        if (this.hasFinish) {
            Paint bitPaint = new Paint();

            Matrix matrix = new Matrix();
            // Centres the bitmap using integer halves, so an odd size can leave it one pixel off
            // centre.
            matrix.postTranslate((getWidth() / 2) - (finishedBitmap.getWidth() / 2), (getHeight() / 2) - (finishedBitmap.getHeight() / 2));

            canvas.drawBitmap(finishedBitmap, matrix, bitPaint);
            // A text size of 0 keeps the number from showing over the check mark, even though
            // drawText below still runs.
            textPaint.setTextSize(0);
        } else {
            // Converts 18 dp to pixels and rounds by adding 0.5 before truncating, e.g. density
            // 2.75 gives 49.5 + 0.5 = 50.
            float pixels = 18 * Resources.getSystem().getDisplayMetrics().density;
            textPaint.setTextSize((int) (pixels + 0.5f * (Math.signum(18)) + 0));
        }

        Rect rect = new Rect();
        textPaint.getTextBounds(numText, 0, numText.length(), rect);
        textPaint.setColor(this.textColor);
        // x centres the measured text width; y puts the baseline half the glyph height below the
        // centre, so the glyphs sit roughly centred vertically.
        canvas.drawText(numText, ((getWidth() - textPaint.measureText(numText)) / 2), (getHeight() + rect.height()) / 2, textPaint);

        // The outline is skipped while selected, so the selection ring replaces it instead of
        // stacking on it.
        if (!selected && needsOutline) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(outlineColor);
            circlePaint.setStrokeWidth(strokeWidth);

            // A stroke is centred on its path, so adding half its width puts the ring just outside
            // the filled circle with no overlap.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius + strokeWidth / 2f, circlePaint);
        }
        if (selected) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(brushSelectedBorderColor);
            circlePaint.setStrokeWidth(selectedBorderWidth);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius + selectedBorderWidth / 2f,
                    circlePaint);
        }
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    public void setOnSelectedAnimationEndListener(OnSelectedAnimationEndListener listener) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. a 100 x 120 view with an inset of 10 gives (100 - 20) / 2 = 40; a view smaller than
        // twice the inset is clamped to 0.
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - 2 * inset) / 2;
        if (radius < 0) radius = 0;
    }

    public void setPaletteColor(int color) {
    }

    public void setBrushColor(int color) {
        this.brushColor = color;

        // Brightness 220 and up counts as light enough to need the grey outline drawn in onDraw.
        this.needsOutline = ColorBrightness.perceivedBrightness(color) >= 220;

        // Colours below brightness 170 are blended toward opaque-channel white at alpha 127/255
        // (about half); brighter ones toward black at alpha 31/255 (about 12 percent).
        int colorBan = Integer.MAX_VALUE;
        if (ColorBrightness.perceivedBrightness(color) >= 170) {
            colorBan = 0x1F000000;
        }

        int red = (int) (Color.red(color));
        int green = (int) (Color.green(color));
        int blue = (int) (Color.blue(color));

        int red2 = (int) (Color.red(colorBan));
        int green2 = (int) (Color.green(colorBan));
        int blue2 = (int) (Color.blue(colorBan));

        float alpha = (float) Color.alpha(colorBan) / 255f;

        // Blend the overlay color over the brush color by the overlay's alpha
        red = (int) ((float) red * (1 - alpha) + (float) red2 * alpha);
        green = (int) ((float) green * (1 - alpha) + (float) green2 * alpha);
        blue = (int) ((float) blue * (1 - alpha) + (float) blue2 * alpha);

        // E.g. a dark channel of 40 becomes 40 x 0.502 + 255 x 0.498 = 147, while a bright channel
        // of 200 becomes 200 x 0.878 = 175.
        brushSelectedBorderColor = Color.rgb(red, green, blue);

        // Uses relative luminance rather than the brightness measure above, so text turns black
        // only on colours whose luminance is 0.5 or more.
        boolean isLight = ColorUtils.calculateLuminance(color) >= 0.5;

        if (isLight) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.WHITE;
        }

        ColorStateList wrappedColor = ColorStateList.valueOf(color);
        DrawableCompat.setTintList(tintedDrawable, wrappedColor);

        invalidate();
    }

    public void setNumText(int num) {
        this.numText = String.valueOf(num);
    }

    public interface OnSelectedAnimationEndListener {
    }

    public final class SelectionAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationStart(Animator anim) {
            // The ring in onDraw appears from the moment the animation starts.
            selected = true;
        }

        @Override
        public final void onAnimationEnd(Animator anim) {
            // Clearing the reference on end lets a later selection start a new animator; cancel
            // leaves it and the selected flag untouched.
            selectionAnimator = null;
        }

        @Override
        public final void onAnimationCancel(Animator anim) {
        }
    }
}
