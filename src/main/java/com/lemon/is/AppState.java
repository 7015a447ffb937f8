/*
 * Eagerly created, process-wide singleton with no state or behaviour beyond getInstance.
 */
package com.lemon.is;

/**
 * The ad layer's process-wide instance; AbstractProxy's start-up hooks run on it.
 */
public final class AppState {
    private static final AppState instance = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return instance;
    }
}
