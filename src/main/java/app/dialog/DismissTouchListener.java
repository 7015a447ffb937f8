/*
 * Closes the game menu popup on any touch that reaches its root view; returning false leaves the
 * event unconsumed.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class DismissTouchListener implements View.OnTouchListener {
    public final GameMenuPopup dialog;

    public DismissTouchListener(GameMenuPopup gameMenuPopup) {
        dialog = gameMenuPopup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.dismiss();
        return false;
    }
}
