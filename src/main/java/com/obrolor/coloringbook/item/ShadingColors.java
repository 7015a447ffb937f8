/*
 * Supplies two-color shading pairs: a fixed list of three choices, a holiday pair, a default pair,
 * and the user's current pair kept in preferences through PrefsStore. setShadingColors writes the
 * two keys that getCurrentPainter reads back.
 */
package com.obrolor.coloringbook.item;

import android.content.Context;

import app.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class ShadingColors {

    private static ShadingColors s_ShadingColors;
    private final List<ShadingPainter> mColorList = new ArrayList<>();

    /**
     * The default pair is always the first list entry, followed by two fixed pairs.
     */
    public ShadingColors() {
        mColorList.clear();
        mColorList.add(getDefault());
        mColorList.add(new ShadingPainter("#ffab1b", "#fbde77"));
        mColorList.add(new ShadingPainter("#eb3b3b", "#fb909c"));
    }

    public static synchronized ShadingColors Instance() {
        if (s_ShadingColors == null) {
            s_ShadingColors = new ShadingColors();
        }
        return s_ShadingColors;
    }

    public ShadingPainter getChristmas() {

        return new ShadingPainter("#bb2528", "#146b3a");
    }

    /**
     * Each key falls back to the default separately, so if only the first color was stored, the
     * second comes from the default pair. Returns a new object on each call.
     */
    public ShadingPainter getCurrentPainter(Context context) {
        ShadingPainter c = getDefault();
        String aFirst = PrefsStore.getString(context, "p_first_color", c.getFirst());
        String bSecond = PrefsStore.getString(context, "p_second_color", c.getSecond());
        return new ShadingPainter(aFirst, bSecond);
    }

    /**
     * Returns a new object on every call.
     */
    public ShadingPainter getDefault() {
        return new ShadingPainter("#287ee8", "#8bbaf5");
    }

    /**
     * Returns the live list, so changes made by callers affect every later reader.
     */
    public List<ShadingPainter> getList() {
        return mColorList;
    }

    /**
     * Stores both strings as given, without checking their format.
     */
    public void setShadingColors(Context context, String first, String second) {
        PrefsStore.putString(context, "p_first_color", first);
        PrefsStore.putString(context, "p_second_color", second);
    }
}
