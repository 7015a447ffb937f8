// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which is not served here:
// banner sizes.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    /**
     * Unlike the library's AdSize, no getHeight() reads this.
     */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
