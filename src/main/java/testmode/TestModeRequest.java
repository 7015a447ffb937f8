/*
 * Bundles an activity with the callback told when the session ends, and starts the test ad loads.
 */
package testmode;

import android.app.Activity;

import com.obrolor.coloringbook.tools.AdManager;

/**
 * One test-mode session: the screen it runs on and the callback told when it ends.
 */
public final class TestModeRequest {
    public final Activity activity;
    public final TestModeController.TestModeCallback callback;

    public TestModeRequest(Activity activity, TestModeController.TestModeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Loads an interstitial and a rewarded ad to test, without reloading after them.
     */
    public void loadAds() {
        // The placement names match those TestModeDialog uses when showing: ad_inter_others and
        // list_unlock_1.
        AdManager.loadInterstitial(activity, null, "ad_inter_others", null, false);
        AdManager.loadRewardedAd(0, activity, "list_unlock_1", false);
    }
}
