/*
 * An immutable event whose single count is fixed when it is created and read through getCount.
 */
package com.obrolor.coloringbook.item;

/**
 * Event: a picture was finished; count is the number of finished pictures it reports.
 */
public class UIGameFinish {
    private final int count;

    public UIGameFinish(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
