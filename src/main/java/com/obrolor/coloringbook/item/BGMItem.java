/*
 * A plain data holder for one music track, read and written only through its getters and setters,
 * with no checks of its own.
 */
package com.obrolor.coloringbook.item;

/**
 * One background music track: display name, item id, the raw resource name of the sound and its
 * price in diamonds (0 = free).
 */
public class BGMItem {
    /**
     * The strings stay null until they are set; nothing here validates them.
     */
    private String name;
    private String itemId;
    private String rawName;
    /**
     * A price that was never set stays at Java's default 0, the same value as a free track.
     */
    private int diamond;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getRawName() {
        return rawName;
    }

    public void setRawName(String rawName) {
        this.rawName = rawName;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
