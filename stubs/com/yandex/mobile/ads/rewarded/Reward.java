// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// the reward a rewarded ad grants.
package com.yandex.mobile.ads.rewarded;

/**
 * Omits getAmount, getType.
 */
public interface Reward {
}
