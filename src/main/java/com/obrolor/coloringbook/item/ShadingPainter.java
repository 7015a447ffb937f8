/*
 * Wraps android.util.Pair so the two colour strings can be read through getters. The pair's final
 * fields are set once in the constructor and never change.
 */
package com.obrolor.coloringbook.item;

import android.util.Pair;

/**
 * The two colours (hex strings) of a shading effect: first is the start colour, second the end.
 */
public class ShadingPainter extends Pair<String, String> {
    public ShadingPainter(String first, String second) {
        super(first, second);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
