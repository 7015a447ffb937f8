/*
 * Forwards toggle events: onToggle passes the type and the enabled flag to
 * GameActivity.onGameToggle; no ColorPickListener method is overridden here.
 */
package com.obrolor.coloringbook;

import listeners.ColorPickListener;
import callback.ToggleCallback;

public final class GameCallbackAdapter implements ColorPickListener, ToggleCallback {
    public final GameActivity activity;

    public GameCallbackAdapter(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(int type, boolean enabled) {
        GameActivity.onGameToggle(activity, type, enabled);
    }
}
