/*
 * Posted after a rewarded ad reports status 2; it asks AdManager to load a new double_claim
 * rewarded ad for the gift dialog's activity.
 */
package app.dialog;

import com.obrolor.coloringbook.tools.AdManager;

public final class ClaimDelayRunnable implements Runnable {
    public final ClaimResultCallback callback;

    public ClaimDelayRunnable(ClaimResultCallback claimResultCallback) {
        callback = claimResultCallback;
    }

    @Override
    public final void run() {
        AdManager.loadRewardedAd(0, callback.dialog.activity, "double_claim", true);
    }
}
