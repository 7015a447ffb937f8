/*
 * Loads an AdMob app-open ad and shows it as soon as it arrives, handing its show and dismiss
 * events to a SplashAdListener.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.util.AppUtils;

/**
 * The AdMob splash ad: an app-open ad, loaded and shown at once over the splash screen. The SDK
 * draws it full screen, so the layout and container arguments are not needed for it.
 */
public final class AdmobIva {
    private AdmobIva() {
    }

    /**
     * Does nothing for ad-free users.
     */
    public static void loadAndShow(int layoutRes, final Activity activity, Object container, String adUnitId, final SplashAdListener listener) {
        if (AppUtils.isAdFree(activity)) {
            return;
        }
        // Only the loaded case is handled, so a failed load shows nothing. The listener is
        // attached before show so it hears every show event.
        AppOpenAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                ad.setFullScreenContentCallback(listener);
                ad.show(activity);
            }
        });
    }
}
