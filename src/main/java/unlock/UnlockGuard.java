/*
 * shouldSkip passes AppUtils.isAdFree(context) through unchanged; a true result means the offer is
 * skipped.
 */
package unlock;

import android.content.Context;

import app.util.AppUtils;

/**
 * VIP users open every picture without unlocking, so they get no bonus-picture offer.
 */
public final class UnlockGuard {
    private UnlockGuard() {
    }

    public static boolean shouldSkip(Context context) {
        return AppUtils.isAdFree(context);
    }
}
