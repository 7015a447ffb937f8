// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// a loaded interstitial. show() reports shown, impression, then dismissed to the event listener.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdInfo;

public final class InterstitialAd {
    private final AdInfo info;
    private InterstitialAdEventListener listener;

    InterstitialAd(String adUnitId) {
        this.info = new AdInfo(adUnitId);
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Events fire at once, impression data null; Yandex displays the ad first.
     */
    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(null);
            listener.onAdDismissed();
        }
    }
}
