// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// the adapter status handed to the init listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
