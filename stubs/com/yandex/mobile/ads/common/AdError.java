// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// a failed show (the stand-in's shows never fail).
package com.yandex.mobile.ads.common;

/**
 * Lacks getDescription.
 */
public final class AdError {
    private AdError() {
    }
}
