/*
 * Routes ad work through one of two back ends, chosen by GameApplication.isPrivacyAccepted: Yandex
 * Mobile Ads with the YandexAds queues when it is true, and Google Mobile Ads with the AdPool
 * queues otherwise. AdPool loads are requested by setting the activity, unit id and callback
 * fields on the AdPool singleton and then posting message 1000 (interstitial) or 1001 (rewarded)
 * to its handler, so those fields must be set first. Shows poll one ready ad from the matching
 * queue, and readiness checks only ask whether a queue is non-empty. Outcomes come back as
 * AdResultListener or AdStatusListener codes.
 */
package com.obrolor.coloringbook.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import admob.AdItem;
import admob.AdMobInitListener;
import callbacks.DelayedAdCaller;
import app.util.AppUtils;
import com.obrolor.coloringbook.GameApplication;
import com.lemon.is.AdPool;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.md.yandex.InterstitialEntry;
import com.lemon.is.md.yandex.RewardedEventListener;
import com.lemon.is.md.yandex.YandexAds;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class AdManager {
    /**
     * Codes passed to AdResultListener.onResult; the Yandex callbacks in showInterstitial map
     * error, success and completion to these three in that order.
     */
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_LOADED = 0;
    public static final int RESULT_REWARDED = 1;

    /**
     * Codes passed to AdStatusListener.onStatus by the rewarded callers; loaded is 2 here, so it
     * does not collide with RESULT_LOADED.
     */
    public static final int REWARDED_STATUS_ERROR = -1;
    public static final int REWARDED_STATUS_LOADED = 2;
    public static final int REWARDED_STATUS_REWARDED = 1;

    /**
     * Shared by every InterstitialAdCaller: it is incremented on each retried load error and is
     * never reset in this code.
     */
    public static int adRetryCount = 0;
    public static int rewardedRetryCount = 0;

    /**
     * Looked up by placement name: placementIds gives the unit id for AdPool loads and shows,
     * while adUnitIds only feeds hasCachedAd, which ignores its argument.
     */
    public static final HashMap placementIds = new HashMap();
    public static final HashMap adUnitIds = new HashMap();

    public static final String yandexRewardedUnitId = "YOUR_YANDEX_BLOCK_ID_3";
    public static final String yandexBannerUnitId = "YOUR_YANDEX_BLOCK_ID_1";
    public static final String admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";

    public interface AdResultListener {
        void onResult(int status);
    }

    /**
     * Wall-clock millis of the last completed interstitial, stamped by InterstitialAdCaller;
     * isAdReady refuses ads within 10 seconds of it.
     */
    public static long lastAdTime = 0;

    /**
     * Set by each showInterstitial call; InterstitialAdCaller.onAdCompleted notifies it once and
     * then clears it.
     */
    public static AdResultListener pendingResultListener;

    public static boolean isAdReady(Context context, String placement) {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 9.9 s since the last ad gives 9 and returns false, while
        // 10.0 s gives 10 and passes.
        long timeSinceLastAd = (now - lastAdTime) / 1000;
        if (timeSinceLastAd < 10) {
            return false;
        }
        boolean adReady = hasCachedAd((String) adUnitIds.get(placement));
        return adReady && !AppUtils.isAdFree(context) && !AppUtils.isAdDisabled(context);
    }

    /**
     * Same test as isAdReady but without the 10-second spacing; AppSwitchManager relies on it.
     */
    public static boolean canShowAd(ContextWrapper context, String adPlacement) {
        return hasCachedAd((String) adUnitIds.get(adPlacement))
                && !AppUtils.isAdFree(context)
                && !AppUtils.isAdDisabled(context);
    }

    /**
     * The placement is ignored; the answer is whether the active back end's rewarded queue holds
     * at least one ad.
     */
    public static boolean hasLoadedAd(String adPlacement) {
        if (GameApplication.isPrivacyAccepted) {
            return !YandexAds.rewardedAds.isEmpty();
        }
        AdPool pool = AdPool.getInstance();
        return !pool.rewardedAds.isEmpty();
    }

    /**
     * Only the Yandex branch preloads: it starts the SDK, registers each initial unit id in
     * InterstitialEntry.levels with value 1, then requests one interstitial per id with no
     * callback. The AdMob branch only initializes.
     */
    public static void initAds(Activity activity) {
        if (GameApplication.isPrivacyAccepted) {
            Application application = activity.getApplication();
            MobileAds.initialize(application, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                }
            });
            HashMap<String, Integer> initialAdIds = new HashMap<>();
            initialAdIds.put("YOUR_YANDEX_BLOCK_ID_2", 1);
            InterstitialEntry.levels.putAll(initialAdIds);
            for (String adId : initialAdIds.keySet()) {
                YandexAds.loadInterstitial(activity, adId, null);
            }
        } else {
            com.google.android.gms.ads.MobileAds.initialize(activity, new AdMobInitListener());
        }
    }

    /**
     * The adId is not consulted; the result depends only on the active back end's interstitial
     * queue being non-empty.
     */
    public static boolean hasCachedAd(String adId) {
        if (GameApplication.isPrivacyAccepted) {
            return !YandexAds.loadedAds.isEmpty();
        }
        AdPool pool = AdPool.getInstance();
        return !pool.interstitialAds.isEmpty();
    }

    /**
     * Does nothing for ad-free or ad-disabled users, or under the Yandex back end. Otherwise the
     * AdPool handler loads the ad and reports to an InterstitialAdCaller, which keeps every
     * argument so it can reissue this same call.
     */
    public static void loadInterstitial(Activity activity, AdResultListener resultListener, String adPlacement, LinkedHashMap extras, boolean shouldReload) {
        if (!AppUtils.isAdFree(activity)) {
            if (!AppUtils.isAdDisabled(activity)) {
                if (GameApplication.isPrivacyAccepted) {
                    return;
                }
                AdPool pool = AdPool.getInstance();
                String unitId = (String) placementIds.get(adPlacement);
                InterstitialAdCaller callback = new InterstitialAdCaller(activity, resultListener, adPlacement, extras, shouldReload);
                // With a null activity no message is posted, so the caller never receives a
                // callback.
                if (activity != null) {
                    // The pool's handler takes these fields with the request as it is sent.
                    pool.interstitialActivity = activity;
                    pool.interstitialUnitId = unitId;
                    pool.interstitialCaller = callback;
                    // the pool's handler performs the actual load
                    pool.handler.sendEmptyMessageDelayed(1000, 0);
                }
            }
        }
    }

    /**
     * Unlike loadInterstitial, isAdDisabled is not checked. Under Yandex the load is immediate
     * with a fixed unit id and delayMs is ignored; otherwise message 1001 is posted after delayMs,
     * for example 2000 ms when a rewarded caller reloads after success.
     */
    public static void loadRewardedAd(int delayMs, Activity activity, String adPlacement,boolean shouldReload) {
        if (!AppUtils.isAdFree(activity)) {
            if (GameApplication.isPrivacyAccepted) {
                YandexAds.loadRewarded(activity, yandexRewardedUnitId, null);
            } else {
                AdPool pool = AdPool.getInstance();
                String unitId = (String) placementIds.get(adPlacement);
                DelayedAdCaller caller = new DelayedAdCaller(delayMs, activity, adPlacement, shouldReload);
                if (activity != null) {
                    pool.rewardedActivity = activity;
                    pool.rewardedCaller = caller;
                    pool.rewardedUnitId = unitId;
                    // the pool's handler performs the actual load after the delay
                    pool.handler.sendEmptyMessageDelayed(1001, delayMs);
                }
            }
        }
    }

    public static void showInterstitial(Activity activity, String placement, AdResultListener listener) {
        // Stored before showing so that, on the AdMob path, the InterstitialAdCaller from the
        // earlier load can report completion to this listener.
        pendingResultListener = listener;
        if (GameApplication.isPrivacyAccepted) {
            YandexAds.showInterstitial(activity, new IAdCaller() {
                @Override
                public void onAdError(int i, String s) {
                    if(listener != null) {
                        listener.onResult(AdManager.RESULT_ERROR);
                    }
                }

                @Override
                public void onAdSuccess() {
                    if(listener != null) {
                        listener.onResult(AdManager.RESULT_LOADED);
                    }
                }

                @Override
                public void onAdCompleted(int i) {
                    if(listener != null) {
                        listener.onResult(AdManager.RESULT_REWARDED);
                    }
                }
            });
        } else {
            LinkedBlockingDeque interstitialAds = AdPool.getInstance().interstitialAds;
            // If the queue is empty nothing is shown and no listener is called, while
            // pendingResultListener stays set.
            if (!interstitialAds.isEmpty()) {
                ((AdItem) interstitialAds.poll()).showInterstitial(activity);
            }
        }
    }

    public static void showRewardedAd(Activity activity, AdStatusListener listener, String adPlacement) {
        if (GameApplication.isPrivacyAccepted) {
            RewardedAdResultCaller caller = new RewardedAdResultCaller(activity, listener, adPlacement);
            LinkedBlockingDeque rewardedAds = YandexAds.rewardedAds;
            // An empty queue is reported at once as REWARDED_STATUS_ERROR through the caller.
            if (rewardedAds.isEmpty()) {
                caller.onAdError(-1, "No loaded ad");
            } else {
                YandexAds.rewardedLoaded = false;
                RewardedAd ad = (RewardedAd) rewardedAds.poll();
                // poll can still return null if the queue was drained after the isEmpty check;
                // that case is reported as an error too.
                if (ad != null) {
                    ad.setAdEventListener(new RewardedEventListener(caller, activity, ad));
                    ad.show(activity);
                } else {
                    caller.onAdError(-1, "Ad not loaded");
                }
            }
        } else {
            String applovinPlacement = (String) placementIds.get(adPlacement);
            AdPool pool = AdPool.getInstance();
            // The unit id from placementIds only appears in the error text; the caller reports
            // using the original placement name.
            com.obrolor.coloringbook.tools.RewardedAdCaller caller = new com.obrolor.coloringbook.tools.RewardedAdCaller(listener, applovinPlacement, adPlacement, activity);
            LinkedBlockingDeque rewardedAds = pool.rewardedAds;
            if (!rewardedAds.isEmpty()) {
                ((AdItem) rewardedAds.poll()).showRewarded(activity, caller);
            } else {
                caller.onAdError(-1, "no " + applovinPlacement);
            }
        }
    }

    public interface AdStatusListener {
        /**
         * status is one of the REWARDED_STATUS_ codes, and adValue is 0 except when relayed from
         * onAdCompleted.
         */
        void onStatus(int status, int adValue, String adPlacement);
    }
}
