// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// loads a rewarded video for any placement at once; show() reports an impression, completion,
// then closed.
package com.facebook.ads;

import android.content.Context;

public final class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public RewardedVideoAdLoadConfig buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfig();
    }

    public void loadAd(RewardedVideoAdLoadConfig config) {
        listener = config.listener;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The library plays the video and reports completion and close as the user watches and leaves;
     * here all three run before show() returns.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    public static final class RewardedVideoAdLoadConfig {
        RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfig build() {
            return this;
        }
    }
}
