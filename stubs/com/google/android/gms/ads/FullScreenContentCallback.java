// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// the show-time callback of the full-screen formats.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
