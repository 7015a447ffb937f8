// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// the listener told when the SDK is ready.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
