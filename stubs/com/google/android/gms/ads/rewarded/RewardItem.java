// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Omits getType, getAmount.
 */
public interface RewardItem {
}
