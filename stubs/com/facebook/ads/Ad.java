// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
