/*
 * A TypefaceSpan subclass whose draw and measure updates both pass the paint to readTypefaceStyle,
 * which reads the paint's current typeface style.
 */
package com.obrolor.coloringbook.tools;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public static void readTypefaceStyle(Paint drawState) {
        Typeface typeface = drawState.getTypeface();
        // With no typeface on the paint the style is taken as 0, the normal style.
        int oldStyle = (typeface != null) ? typeface.getStyle() : 0;
        throw null;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        readTypefaceStyle(ds);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        readTypefaceStyle(paint);
        throw null;
    }

    protected CustomTypefaceSpan() {
        super((String) null);
    }
}
