/*
 * Network-neutral contract for loading, showing and releasing banner, interstitial, native and
 * rewarded ads. Each load or show reports through the IAdCaller it is given, and recycle releases
 * what the adapter holds.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

/**
 * One ad network behind the ad layer: banner, interstitial, native and rewarded video.
 */
public interface IAdapter {
    Object getNative();

    boolean isInterstitialLoaded();

    void loadBanner(Activity activity, boolean big, String viewId, String adUnitId, IAdCaller caller);

    void loadInterstitial(Context context, String adUnitId, boolean autoDisplay, IAdCaller caller);

    void loadNative(Activity activity, String adUnitId, IAdCaller caller);

    void loadNativeBanner(String adUnitId, IAdCaller caller);

    void loadRewardVideo(Context context, boolean autoDisplay, String adUnitId, IAdCaller caller);

    void recycle();

    void showInterstitial(Activity activity, String adUnitId);

    void showNative(Activity activity, String adUnitId, IAdCaller caller);

    void showRewardVideo(Activity activity, String adUnitId, IAdCaller caller);
}
