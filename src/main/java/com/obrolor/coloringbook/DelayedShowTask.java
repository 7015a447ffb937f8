/*
 * Timer task that, when the timer fires on its own thread, hands a ShowGamePageRunnable to the
 * activity's UI thread to load the game page native ad into the given layout.
 */
package com.obrolor.coloringbook;

import android.widget.FrameLayout;

import java.util.TimerTask;

public final class DelayedShowTask extends TimerTask {
    public final GameActivity activity;
    public final FrameLayout layout;

    public DelayedShowTask(GameActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        ShowGamePageRunnable runnable = new ShowGamePageRunnable(this);
        activity.runOnUiThread(runnable);
    }
}
