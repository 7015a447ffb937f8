// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// the interstitial load result listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
