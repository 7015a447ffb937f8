/*
 * Cannot be instantiated. It defines the callback type for the end of a test session and builds
 * the status text the test dialog shows.
 */
package testmode;

import com.obrolor.coloringbook.GameApplication;
import com.obrolor.coloringbook.tools.AdManager;

/**
 * The ad test mode opened from the settings: it loads and shows the active network's ads through
 * AdManager so they can be checked by hand.
 */
public final class TestModeController {
    /**
     * Told when the test-mode dialog closes.
     */
    public interface TestModeCallback {
        void onComplete();
    }

    private TestModeController() {
    }

    /**
     * The active network and whether an interstitial and a rewarded ad are loaded.
     */
    public static String status() {
        // The network label depends only on GameApplication.isPrivacyAccepted. Both load checks
        // pass null to AdManager, so each line reads true or false from AdManager's state.
        return "Network: " + (GameApplication.isPrivacyAccepted ? "Yandex" : "AdMob")
                + "\nInterstitial loaded: " + AdManager.hasCachedAd(null)
                + "\nRewarded loaded: " + AdManager.hasLoadedAd(null);
    }
}
