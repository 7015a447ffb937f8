/*
 * An immutable event; the action string is fixed at construction, and receivers tell events apart
 * by it.
 */
package com.obrolor.coloringbook.item;

/**
 * Event for the main screen, named by its action string.
 */
public class UIMainEvent {
    private final String action;

    public UIMainEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
