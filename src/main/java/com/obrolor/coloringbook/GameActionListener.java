package com.obrolor.coloringbook;

import callback.ActionCallback;
import ui.ButtonBinder;

/**
 * On dismiss, advances the game through GameActivity.onGameNext.
 */
public final class GameActionListener implements ButtonBinder.DismissCallback, ActionCallback {
    public final GameActivity activity;

    public GameActionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        GameActivity.onGameNext(activity);
    }
}
