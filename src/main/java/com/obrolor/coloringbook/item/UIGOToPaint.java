/*
 * An immutable event carrying the item id and flag id of the picture to open; both are fixed at
 * construction and only read afterwards.
 */
package com.obrolor.coloringbook.item;

/**
 * Event: open the painting screen for a picture.
 */
public class UIGOToPaint {
    private final String itemId;
    private final String flagId;

    public UIGOToPaint(String itemId, String flagId) {
        this.itemId = itemId;
        this.flagId = flagId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getFlagId() {
        return flagId;
    }
}
