/*
 * A shared holder for two lists, created lazily: getInstance builds it on the first call and
 * returns that same object afterwards.
 */
package com.obrolor.coloringbook.svg;

import java.util.ArrayList;
import java.util.List;

/**
 * Palette state of the picture being painted, shared by the game screen and its palette adapter:
 * colors holds one ColorItem per palette colour (its finished flag is set once per colour), and
 * colorRecords the colours in the order they were finished.
 */
public class ColorStore {
    public static ColorStore instance;

    /**
     * The list objects themselves never change; their contents are edited in place.
     */
    public final List<SvgDocument.ColorItem> colors = new ArrayList<>();
    public final List<String> colorRecords = new ArrayList<>();

    /**
     * Because instance is public, setting it to null makes the next call here build a fresh, empty
     * store.
     */
    public static ColorStore getInstance() {
        if (instance == null) {
            instance = new ColorStore();
        }
        return instance;
    }
}
