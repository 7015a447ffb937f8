// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here:
// a failed load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
