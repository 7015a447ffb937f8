/*
 * Animates a loading message on AdLoadingDialog2 every 500 ms. When the timer ends, it stops the
 * loading animation and shows the interstitial.
 */
package app.dialog;

import app.util.TimerBase;

public final class DotsTimer extends TimerBase {
    public final AdLoadingDialog2 dialog;

    public DotsTimer(AdLoadingDialog2 dialog, long millis) {
        super(millis, 500L);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        dialog.loadingAnimation.cancelAnimation();

        AdLoadingDialog2.showInterstitial(dialog);
    }

    @Override
    public final void onTick(long l) {
        StringBuilder builder = new StringBuilder();
        String loadText = builder.append(dialog.loadingText).append(" ").toString();
        String repeatedDots = new StringBuilder().toString();

        // The dot count follows the shared counter: at 1 the text gets one dot, then two, then
        // three. After three the counter resets to 0 and is raised back to 1.
        for (int i = 0; i < dialog.counter; ++i) {
            repeatedDots = repeatedDots + ".";
        }

        String text = loadText + repeatedDots;
        if (dialog.counter > 2) {
            dialog.counter = 0;
        }

        ++dialog.counter;
        dialog.messageView.setText(text);
    }
}
