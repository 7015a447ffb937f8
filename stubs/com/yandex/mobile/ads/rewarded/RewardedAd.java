// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// a loaded rewarded ad. show() reports shown, impression, the reward, then dismissed to the event
// listener.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdInfo;

public final class RewardedAd {
    private final AdInfo info;
    private RewardedAdEventListener listener;

    RewardedAd(String adUnitId) {
        this.info = new AdInfo(adUnitId);
    }

    public AdInfo getInfo() {
        return info;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(null);
            // Always rewards, unlike Yandex, which rewards only once the user earns it.
            listener.onRewarded(new Reward() {
            });
            listener.onAdDismissed();
        }
    }
}
