/*
 * Adapts the Facebook Audience Network SDK's banner, interstitial, native and rewarded-video ads
 * to the IAdapter interface. Each load method builds a new SDK ad object and attaches a listener
 * that turns SDK callbacks into IAdCaller calls: onAdError with the SDK's code and message,
 * onAdSuccess on load, and onAdCompleted when the ad closes. The banner, interstitial and rewarded
 * loads destroy the previous ad of that kind first. The fields hold the current ad of each kind,
 * and the show methods act only on those, so a load must come before its matching show.
 * Rewarded-video state spans both steps: flags track loading and completion, and the caller passed
 * to showRewardVideo receives the impression and close events.
 */
package com.lemon.is.ad.plat;

import util.ResourceLookup;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lemon.is.ad.IAdCaller;
import com.lemon.is.ad.IAdapter;

public class FacebookAdapter implements IAdapter {
    private NativeAd nativeAd;
    private InterstitialAd fbInterAd;
    private RewardedVideoAd rewardedVideoAd;
    private AdView mAdView;
    private LinearLayout mBannerParent;

    /**
     * Reset by each loadRewardVideo, set only by that load's onAdLoaded, and checked by
     * showRewardVideo together with the SDK's own isAdLoaded.
     */
    private boolean mRewardVideoLoaded = false;
    /**
     * Set when the SDK reports the video played to the end, and read at close to pick the
     * completion code.
     */
    private boolean mRewardVideoCompleted = false;
    /**
     * The caller given to showRewardVideo, not the load caller. It is replaced on every show and
     * is used for the impression and close callbacks.
     */
    private IAdCaller mRewardCaller = null;

    private FacebookAdapter() {
    }

    /**
     * The context is ignored. Each call returns a fresh instance with no ads loaded, so state is
     * never shared between instances.
     */
    public static IAdapter get(Context context) {
        return new FacebookAdapter();
    }

    @Override
    public Object getNative() {
        // This is the object from the latest loadNative, possibly still loading. The load's
        // onAdSuccess is the signal that it is ready.
        return nativeAd;
    }

    @Override
    public boolean isInterstitialLoaded() {
        return fbInterAd != null && fbInterAd.isAdLoaded();
    }

    @Override
    public void loadBanner(final Activity activity, boolean big, final String viewId, String adUnitId, final IAdCaller caller) {
        if (activity == null) {
            return;
        }
        // When big is true the 90-high banner size is used, otherwise the 50-high size. The view
        // is built on the application context.
        // A banner from an earlier load is destroyed first.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(activity.getApplicationContext(), adUnitId, big ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMsg = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();

                // Reported with the SDK's own error code and message. The old banner is already
                // destroyed at this point, and mAdView keeps the failed view.
                caller.onAdError(errorCode, errorMsg);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Success is reported before the container lookup, so the caller hears success
                // even when viewId does not resolve to a LinearLayout in the activity.
                caller.onAdSuccess();
                // the banner container is looked up by its resource name once the ad is ready
                int resId = ResourceLookup.getIdentifier(activity, "id", viewId);
                mBannerParent = activity.findViewById(resId);
                if (mBannerParent == null) {
                    return;
                }
                // Clearing the container first leaves exactly one banner in it, even after
                // repeated loads into the same container.
                mBannerParent.removeAllViews();
                mBannerParent.addView(mAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        AdView.AdViewLoadConfig loadConfig = mAdView.buildLoadAdConfig().withAdListener(listener).build();
        mAdView.loadAd(loadConfig);
    }

    @Override
    public void loadInterstitial(final Context context, String adUnitId, final boolean autoDisplay, final IAdCaller caller) {
        // The earlier interstitial is destroyed, but its listener may still fire. Comparing ad to
        // fbInterAd in the callbacks keeps those stale events from showing or destroying the new
        // one.
        if (fbInterAd != null) {
            fbInterAd.destroy();
        }
        fbInterAd = new InterstitialAd(context, adUnitId);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMsg = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();

                caller.onAdError(errorCode, errorMsg);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                caller.onAdSuccess();

                // With autoDisplay the ad is shown as soon as it loads, otherwise showInterstitial
                // must be called. Only the latest load, still held in fbInterAd, is shown.
                if (ad == fbInterAd && autoDisplay) {
                    fbInterAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The ad is destroyed only if it is still the current one, so a dismissal from an
                // older load cannot tear down a newer interstitial.
                if (ad == fbInterAd) {
                    fbInterAd.destroy();
                }

                // Interstitial dismissals always report completion code 1, whichever ad was
                // dismissed.
                caller.onAdCompleted(1);
            }
        };

        InterstitialAd.InterstitialAdLoadConfig loadConfig = fbInterAd.buildLoadAdConfig().withAdListener(listener).build();
        fbInterAd.loadAd(loadConfig);
    }

    @Override
    public void loadNative(final Activity activity, String adUnitId, final IAdCaller caller) {
        // The previous native ad is replaced without being destroyed. getNative returns this new,
        // unloaded object until onAdLoaded fires.
        nativeAd = new NativeAd(activity, adUnitId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMsg = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();
                caller.onAdError(errorCode, errorMsg);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                caller.onAdSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        NativeAd.NativeLoadAdConfig loadConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAd.loadAd(loadConfig);
    }

    @Override
    public void loadNativeBanner(String adUnitId, IAdCaller caller) {

    }

    @Override
    public void loadRewardVideo(Context context, boolean autoDisplay, String adUnitId, final IAdCaller caller) {
        // Both flags are cleared before the new load. showRewardVideo then refuses to show until
        // this load's onAdLoaded sets the loaded flag again.
        mRewardVideoLoaded = false;
        mRewardVideoCompleted = false;

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        // The ad is built on the application context, like the banner.
        rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext(), adUnitId);
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mRewardVideoLoaded = false;
                String errorMsg = adError.getErrorMessage();
                int errorCode = adError.getErrorCode();
                caller.onAdError(errorCode, errorMsg);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mRewardVideoLoaded = true;
                caller.onAdSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The impression goes to the show-time caller as onAdSuccess. The load caller
                // already received its own onAdSuccess when the ad loaded.
                if (mRewardCaller != null) {
                    mRewardCaller.onAdSuccess();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                mRewardVideoCompleted = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                if (mRewardCaller != null) {
                    // For example, a user who watches to the end triggers onRewardedVideoCompleted
                    // and then onRewardedVideoClosed, which reports 1. Closing early skips the
                    // completed callback and reports 0.
                    mRewardCaller.onAdCompleted(mRewardVideoCompleted ? 1 : 0);
                }
            }
        };

        RewardedVideoAd.RewardedVideoAdLoadConfig loadConfig = rewardedVideoAd.buildLoadAdConfig().withAdListener(listener).build();
        rewardedVideoAd.loadAd(loadConfig);
    }

    @Override
    public void recycle() {

        // The banner view is destroyed and dropped, and its container is emptied. The other ads
        // are destroyed but their fields keep the objects.
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }

        if (mBannerParent != null) {
            mBannerParent.removeAllViews();
            mBannerParent = null;
        }

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }

        if (fbInterAd != null) {
            fbInterAd.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void showInterstitial(Activity activity, String adUnitId) {
        // When no interstitial is loaded this returns silently, with no error callback.
        if (fbInterAd != null && fbInterAd.isAdLoaded()) {
            fbInterAd.show();
        }
    }

    @Override
    public void showNative(Activity activity, String adUnitId, IAdCaller caller) {
        if (nativeAd != null && nativeAd.isAdLoaded()) {
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String adUnitId, IAdCaller caller) {
        // All three checks must pass: an ad object exists, this adapter saw its load succeed, and
        // the SDK still reports it loaded. Otherwise the caller gets code -1.
        if (rewardedVideoAd == null || !mRewardVideoLoaded || !rewardedVideoAd.isAdLoaded()) {
            caller.onAdError(-1, "ad not load");
            return;
        }

        // Stored before show so the listener created at load time can route the impression and
        // close events to this caller.
        this.mRewardCaller = caller;

        rewardedVideoAd.getPlacementId();

        rewardedVideoAd.show();
    }
}
