// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// impression data; the stand-in reports impressions without any.
package com.yandex.mobile.ads.common;

/**
 * Lacks getRawData.
 */
public interface ImpressionData {
}
