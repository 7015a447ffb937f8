/*
 * Makes a view act as a pressable button. On a tap the view shrinks to 90% over 80 ms. When that
 * ends, it starts growing back over 80 ms and the callback runs at once, so the action fires about
 * 80 ms after the tap, before the view is full size again.
 */
package binding;

import android.view.View;

/**
 * Makes a view a pressable button: a tap plays a short press animation and then runs the
 * callback.
 */
public final class ButtonBinder {
    public interface DismissCallback {
        void onDismiss();
    }

    public void bind(View view, final DismissCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
                        callback.onDismiss();
                    }
                }).start();
            }
        });
    }
}
