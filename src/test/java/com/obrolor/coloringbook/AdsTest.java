/*
 * Robolectric tests of the ad layer. AdManager loads and shows interstitials and rewarded ads on
 * the AdMob pool while GameApplication.isPrivacyAccepted is false, and on the Yandex pools once it
 * is true. Further tests cover the retries of the Yandex load listeners, native ads in WebDialog,
 * banners placed through FacebookAdapter, and the return ad shown when a game screen comes back.
 * freshApp reuses AchievementGiftTest.prepare, then empties every ad pool and resets AdManager's
 * timing and retry counters, so each test sees only the ads it loads itself. Every callback is
 * logged as a string in heard, and the assertions compare the whole ordered log.
 */
package com.obrolor.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lemon.is.AdPool;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.plat.FacebookAdapter;
import com.lemon.is.md.yandex.InterstitialEntry;
import com.lemon.is.md.yandex.InterstitialLoadListener;
import com.lemon.is.md.yandex.RewardedLoadListener;
import com.lemon.is.md.yandex.YandexAds;
import com.obrolor.coloringbook.tools.AdManager;
import com.obrolor.coloringbook.tools.AppSwitchManager;
import com.obrolor.coloringbook.tools.InterstitialAdCaller;
import com.yandex.mobile.ads.common.AdRequestError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.AdLoadingDialog2;
import app.dialog.WebDialog;
import billing.BillingPrefs;
import state.AdState;

/** Ads through AdManager on the AdMob and Yandex paths, native and banner ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    /**
     * An ordered log of every callback, compared as a whole by toString.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void freshApp() {
        AchievementGiftTest.prepare();
        // Static state tied to an earlier application, cleared like the others.
        BillingPrefs.getInstance().preferences = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the ads each test loads.
        AdPool.getInstance().interstitialAds.clear();
        AdPool.getInstance().rewardedAds.clear();
        YandexAds.loadedAds.clear();
        YandexAds.rewardedAds.clear();
        InterstitialEntry.levels.clear();
        // With lastAdTime at 0, no wait interval blocks the first show; the retry count also
        // starts from zero.
        AdManager.lastAdTime = 0;
        AdManager.adRetryCount = 0;
        // Every test starts on the AdMob path; tests that need Yandex set this to true themselves.
        GameApplication.isPrivacyAccepted = false;
    }

    /**
     * 100 ms is enough for the posted load callbacks to run.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Logs each rewarded callback as "rewarded status value placement".
     */
    private AdManager.AdStatusListener rewardedListener() {
        return (status, value, placement) -> heard.add("rewarded " + status + " " + value + " " + placement);
    }

    /**
     * A caller that logs errors by code and success as "loaded".
     */
    private IAdCaller caller() {
        return new IAdCaller() {
            public void onAdError(int code, String message) {
                heard.add("error " + code);
            }

            public void onAdSuccess() {
                heard.add("loaded");
            }

            public void onAdCompleted(int value) {
                heard.add("completed");
            }
        };
    }

    @Test
    public void admobInterstitialsAreLoadedForEachCallerShownAndReported() {
        AdManager.loadInterstitial(activity, code -> heard.add("splash " + code), "splash", null, false);
        // A second screen asks before the first load has run: both are loaded and told.
        AdManager.loadInterstitial(activity, code -> heard.add("other " + code), "ad_inter_others", null, false);
        idle();
        // Both callers hear 0, in the order they asked.
        assertEquals("[splash 0, other 0]", heard.toString());
        assertTrue(AdManager.isAdReady(activity, "splash"));

        AdManager.showInterstitial(activity, "splash", code -> heard.add("show " + code));
        // The splash caller hears 1, then the show listener hears 1.
        assertEquals("[splash 0, other 0, splash 1, show 1]", heard.toString());
        // The other caller's interstitial is still in the pool.
        assertEquals(1, AdPool.getInstance().interstitialAds.size());
        // The next interstitial waits ten seconds after one was shown.
        assertTrue(AdManager.canShowAd(activity, "splash"));
        assertFalse(AdManager.isAdReady(activity, "splash"));
    }

    @Test
    public void anAdmobRewardedAdRewardsItsListenerAndTheNextOneIsLoaded() {
        AdManager.loadRewardedAd(0, activity, "double_claim", true);
        idle();
        assertTrue(AdManager.hasLoadedAd("double_claim"));

        AdManager.showRewardedAd(activity, rewardedListener(), "double_claim");
        // Two callbacks in this order, and the shown ad is used up.
        assertEquals("[rewarded 2 0 double_claim, rewarded 1 1 double_claim]", heard.toString());
        assertFalse(AdManager.hasLoadedAd("double_claim"));
        // After two seconds a replacement is loaded for the same placement.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AdManager.hasLoadedAd("double_claim"));
    }

    @Test
    public void afterPrivacyIsAcceptedTheYandexAdsAreLoadedShownAndReplaced() {
        GameApplication.isPrivacyAccepted = true;
        // On this path the interstitial is already cached when initAds returns, with no idle
        // needed.
        AdManager.initAds(activity);
        assertTrue(AdManager.hasCachedAd(null));
        AdManager.showInterstitial(activity, "splash", code -> heard.add("show " + code));
        assertEquals("[show 0, show 1]", heard.toString());
        // One interstitial is in the pool again after the show.
        assertEquals(1, YandexAds.loadedAds.size());

        heard.clear();
        AdManager.loadRewardedAd(0, activity, "list_unlock_1", true);
        assertTrue(AdManager.hasLoadedAd("list_unlock_1"));
        AdManager.showRewardedAd(activity, rewardedListener(), "list_unlock_1");
        assertEquals("[rewarded 2 0 list_unlock_1, rewarded 1 1 list_unlock_1]", heard.toString());
        // The reward flag is cleared once the reward has been delivered.
        assertFalse(YandexAds.rewardGranted);
        // The next rewarded ad is loaded after the dismissal.
        assertTrue(AdManager.hasLoadedAd("list_unlock_1"));
    }

    @Test
    public void failedLoadsAreReportedAndRetriedAndMissingAdsReportAnError() {
        // Yandex: each failure is reported, then the same load is tried again.
        new InterstitialLoadListener(activity, "YOUR_YANDEX_BLOCK_ID_2", caller()).onAdFailedToLoad(new AdRequestError(3, "no fill"));
        new RewardedLoadListener(activity, "YOUR_YANDEX_BLOCK_ID_3", caller()).onAdFailedToLoad(new AdRequestError(3, "no fill"));
        assertEquals("[error 3, error 3]", heard.toString());
        // Idling runs the retries; both loads succeed and fill one pool entry each.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("[error 3, error 3, loaded, loaded]", heard.toString());
        assertEquals(1, YandexAds.loadedAds.size());
        assertEquals(1, YandexAds.rewardedAds.size());
        // Failures that go on: the first is reported, and three more attempts end the retries.
        heard.clear();
        InterstitialLoadListener failing = new InterstitialLoadListener(activity, "YOUR_YANDEX_BLOCK_ID_2", caller());
        // All four failures reach the same listener instance, so its attempt count carries over
        // from one call to the next.
        for (int i = 0; i < 4; i++) failing.onAdFailedToLoad(new AdRequestError(3, "no fill"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Four failures give one reported error and three retries, each of which loads.
        assertEquals("[error 3, loaded, loaded, loaded]", heard.toString());

        // AdMob: a failed interstitial is loaded again when asked to; otherwise its listener hears the error.
        heard.clear();
        // The last argument decides the outcome: false passes -1 to the listener, true loads again
        // and reports 0.
        new InterstitialAdCaller(activity, code -> heard.add("once " + code), "splash", null, false).onAdError(3, "no fill");
        new InterstitialAdCaller(activity, code -> heard.add("again " + code), "splash", null, true).onAdError(3, "no fill");
        idle();
        assertEquals("[once -1, again 0]", heard.toString());

        // Nothing loaded to show.
        heard.clear();
        // Privacy is not accepted and the AdMob pool is empty, so the listener hears -1.
        AdManager.showRewardedAd(activity, rewardedListener(), "double_claim");
        GameApplication.isPrivacyAccepted = true;
        // With both Yandex pools emptied, the rewarded and interstitial shows that follow both
        // report -1.
        YandexAds.rewardedAds.clear();
        YandexAds.loadedAds.clear();
        AdManager.showRewardedAd(activity, rewardedListener(), "list_unlock_1");
        AdManager.showInterstitial(activity, "splash", code -> heard.add("show " + code));
        assertEquals("[rewarded -1 0 double_claim, rewarded -1 0 list_unlock_1, show -1]", heard.toString());
    }

    @Test
    public void aNativeAdFillsTheDialogsAdSpaceButNotForVip() {
        WebDialog dialog = new WebDialog(activity, "https://example.org");
        dialog.show();
        FrameLayout space = dialog.findViewById(R.id.ad_container);
        // The dialog's ad space holds exactly one NativeAdView.
        assertEquals(1, space.getChildCount());
        assertTrue(space.getChildAt(0) instanceof NativeAdView);
        dialog.dismiss();

        // Stores an entry in "gpb_preference" whose key is "vip" encoded in Base64; with that
        // entry present, the next dialog's ad space stays empty.
        activity.getSharedPreferences("gpb_preference", Context.MODE_PRIVATE).edit()
                .putString(android.util.Base64.encodeToString("vip".getBytes(), 11), "spc").commit();
        dialog = new WebDialog(activity, "https://example.org");
        dialog.show();
        assertEquals(0, ((FrameLayout) dialog.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void aBannerIsPlacedInTheContainerNamedForIt() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setId(R.id.ad_container);
        activity.setContentView(bar);
        // The container is named as a resource string, "ad_container", and the banner ends up in
        // the view with that id.
        FacebookAdapter.get(activity).loadBanner(activity, false, "ad_container", "banner_unit", caller());
        assertEquals("[loaded]", heard.toString());
        assertEquals(1, bar.getChildCount());
        // Loading again keeps one banner.
        FacebookAdapter.get(activity).loadBanner(activity, true, "ad_container", "banner_unit", caller());
        assertEquals(1, bar.getChildCount());
    }

    @Test
    public void comingBackToAPictureShowsTheReturnAdAndItsWaitScreenCloses() {
        ActivityController<GameActivity> game = PictureSteps.openGame("1001");
        // One second of looper time lets the first start load the return ad.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the first start fills the return ad", AppSwitchManager.getManager().isAdAvailable());
        // Pause, stop, restart and resume stand for leaving the picture and coming back to it;
        // this opens the wait dialog.
        game.pause().stop().restart().resume();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof AdLoadingDialog2 && wait.isShowing());
        // Within five seconds the ad is shown and dismissed, the wait dialog closes, and
        // lastAdTime is set.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse("closed once the ad was dismissed", wait.isShowing());
        assertFalse(AdState.adShowing);
        assertTrue(AdManager.lastAdTime > 0);
    }
}
