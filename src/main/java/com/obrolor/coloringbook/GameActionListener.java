/*
 * Forwards a ButtonBinder dismissal to GameActivity.onGameNext with the held activity; onDismiss
 * is the only method implemented here.
 */
package com.obrolor.coloringbook;

import binding.ButtonBinder;
import listeners.ColorFinishCallback;

public final class GameActionListener implements ButtonBinder.DismissCallback, ColorFinishCallback {
    public final GameActivity activity;

    public GameActionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        GameActivity.onGameNext(activity);
    }
}
