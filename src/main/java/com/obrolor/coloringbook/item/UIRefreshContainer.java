/*
 * A process-wide singleton set in which any screen can mark a page for refresh; the page later
 * consumes the mark.
 */
package com.obrolor.coloringbook.item;

import java.util.HashSet;

/**
 * Pending page refreshes: 1 library pages, 2 library list, 3 my works lists, 4 explorer,
 * 5 daily. A screen asks on resume whether its refresh is pending, which also clears it.
 */
public class UIRefreshContainer {
    private static final UIRefreshContainer INSTANCE = new UIRefreshContainer();
    /**
     * Because it is a set, marking the same page twice still produces only one refresh.
     */
    private final HashSet<Integer> pending = new HashSet<>();

    public static UIRefreshContainer get() {
        return INSTANCE;
    }

    /**
     * Both methods lock the single instance, so calls from different threads never touch the
     * HashSet at the same time.
     */
    public synchronized void addUI(int ui) {
        pending.add(ui);
    }

    /**
     * True when a refresh of ui was pending; the flag is taken.
     */
    public synchronized boolean hasUI(int ui) {
        // remove is true only if the value was present: after addUI(3), hasUI(3) is true and a
        // second hasUI(3) is false.
        return pending.remove(ui);
    }
}
