/*
 * Static entry point and shared state for Yandex full-screen ads. The load methods start an
 * asynchronous load whose listener stores the result in a static pool: interstitials go to
 * loadedAds and rewarded ads to rewardedAds. showInterstitial takes the lowest-level interstitial
 * from the pool and attaches an event listener that reloads the same ad unit on dismissal, so the
 * pool refills after each show.
 */
package com.lemon.is.md.yandex;

import android.app.Activity;

import com.lemon.is.ad.IAdCaller;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public final class YandexAds {
    /**
     * RewardedEventListener.onRewarded sets this; its onAdDismissed reads it and clears it.
     */
    public static boolean rewardGranted;
    /**
     * Loaded interstitials waiting to be shown. InterstitialLoadListener adds to it and
     * showInterstitial removes from it. Entries for the same ad unit can pile up if several loads
     * succeed.
     */
    public final static ArrayList<InterstitialEntry> loadedAds = new ArrayList<>();
    /**
     * Loaded rewarded ads. RewardedLoadListener appends to it and AdManager.showRewardedAd takes
     * from it.
     */
    public final static LinkedBlockingDeque<RewardedAd> rewardedAds = new LinkedBlockingDeque<>();
    /**
     * Set when a rewarded ad has loaded, cleared when AdManager takes one to show.
     */
    public static boolean rewardedLoaded;


    //-- Load interstitial ads
    public static void loadInterstitial(Activity activity, String adUnitId, final IAdCaller caller) {

        // Each call creates its own loader and listener, so concurrent loads for the same unit
        // each add a separate entry on success.
        InterstitialAdLoader adLoader = new InterstitialAdLoader(activity);
        InterstitialLoadListener loadListener = new InterstitialLoadListener(activity,adUnitId, caller);
        adLoader.setAdLoadListener(loadListener);
        final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(adUnitId).build();
        adLoader.loadAd(adRequestConfiguration);

    }

    public static void loadRewarded(Activity activity, String adUnitId, final IAdCaller caller) {
        RewardedAdLoader adLoader = new RewardedAdLoader(activity);
        RewardedLoadListener rewardedLoadListener = new RewardedLoadListener(activity,adUnitId, caller);
        adLoader.setAdLoadListener(rewardedLoadListener);
        final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(adUnitId).build();
        adLoader.loadAd(adRequestConfiguration);
    }


    //-- Show interstitial ads
    public static void showInterstitial(final Activity activity, IAdCaller caller) {

        if (loadedAds.isEmpty()) {
            // The caller must be non-null here, because it is called directly without a null
            // check.
            caller.onAdError(-1, "No loaded ad");
            return;
        }

        // entries with the lowest level are shown first
        Collections.sort(loadedAds);
        // Collections.sort is stable, so among equal levels the earliest-added entry is taken
        // first. The entry leaves the pool whether or not it is then shown.
        final InterstitialEntry entry = loadedAds.remove(0);
        final InterstitialAd interstitialAd = entry.interstitialAd;
        if (interstitialAd != null) {
            // The event listener carries the entry so that dismissal can reload the same ad unit
            // id.
            interstitialAd.setAdEventListener(new InterstitialEventListener(caller, activity, entry));
            interstitialAd.show(activity);
        }else{
            caller.onAdError(-1, "Ad not loaded");
        }
    }
}
