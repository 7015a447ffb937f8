// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// the rewarded video listener.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
