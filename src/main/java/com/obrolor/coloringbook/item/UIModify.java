/*
 * An immutable event holding one action string set in its constructor; receivers compare that
 * string to decide what to update.
 */
package com.obrolor.coloringbook.item;

/**
 * Event: something the main screen shows was modified, named by its action string.
 */
public class UIModify {
    private final String action;

    public UIModify(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
