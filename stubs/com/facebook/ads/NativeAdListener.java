// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// the native ad listener.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
