package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show-time callback of the splash app-open ad. The splash screen moves on by its own countdown,
 * so nothing here waits on the ad.
 */
public final class SplashAdListener extends FullScreenContentCallback {
}
