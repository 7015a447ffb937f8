/*
 * Loads AdMob interstitial and rewarded ads on the main thread and keeps the loaded ones in two
 * deques until they are shown. A request sets the activity, unit id and caller fields of one kind
 * and then sends the matching message. sendMessageAtTime copies those fields into the message, and
 * handleMessage loads using that copy. Loaded interstitials are queued together with their caller
 * and rewarded ones without a caller; the request's caller is then told of success or of the load
 * error code and message.
 */
package com.lemon.is;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lemon.is.ad.IAdCaller;

import java.util.concurrent.LinkedBlockingDeque;

import admob.AdItem;

/**
 * The AdMob load queue. AdManager stores one pending interstitial and one pending rewarded request
 * in the fields below and sends 1000 (interstitial) or 1001 (rewarded) to the handler, which loads
 * the ad, queues it and tells the request's caller.
 */
public final class AdPool {
    private static final AdPool instance = new AdPool();

    /**
     * Filled only from the load callbacks below; each entry is a ready ad waiting to be taken by
     * the showing code.
     */
    public final LinkedBlockingDeque<AdItem> interstitialAds = new LinkedBlockingDeque<>();
    public final LinkedBlockingDeque<AdItem> rewardedAds = new LinkedBlockingDeque<>();

    /**
     * Inputs for the next interstitial request. They are copied into the message when it is sent,
     * so they can be overwritten right afterwards.
     */
    public Activity interstitialActivity;
    public String interstitialUnitId;
    public IAdCaller interstitialCaller;

    public Activity rewardedActivity;
    public String rewardedUnitId;
    public IAdCaller rewardedCaller;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        /**
         * Each request takes the fields as they are when it is sent, so a later request does not
         * take over the caller of one still waiting.
         */
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // A message that already carries an object keeps it. Any code other than 1000 gets a
            // snapshot of the rewarded fields.
            if (msg.obj == null) {
                msg.obj = msg.what == 1000 ? new Object[]{interstitialActivity, interstitialUnitId, interstitialCaller}
                        : new Object[]{rewardedActivity, rewardedUnitId, rewardedCaller};
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] request = (Object[]) msg.obj;
            // Messages with other codes are ignored here, even though they were given a rewarded
            // snapshot when sent.
            if (msg.what == 1000) {
                loadInterstitial((Activity) request[0], (String) request[1], (IAdCaller) request[2]);
            } else if (msg.what == 1001) {
                loadRewarded((Activity) request[0], (String) request[1], (IAdCaller) request[2]);
            }
        }
    };

    private AdPool() {
    }

    public static AdPool getInstance() {
        return instance;
    }

    private void loadInterstitial(Activity activity, String unitId, final IAdCaller caller) {
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Queued before the caller is told, so onAdSuccess can already find the ad in the
                // deque.
                interstitialAds.add(new AdItem(ad, caller));
                if (caller != null) {
                    caller.onAdSuccess();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (caller != null) {
                    caller.onAdError(loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        });
    }

    private void loadRewarded(Activity activity, String unitId, final IAdCaller caller) {
        RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // Rewarded entries carry no caller; the showing side supplies its own.
                rewardedAds.add(new AdItem(ad));
                if (caller != null) {
                    caller.onAdSuccess();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (caller != null) {
                    caller.onAdError(loadAdError.getCode(), loadAdError.getMessage());
                }
            }
        });
    }
}
