/*
 * Takes the AdMob SDK's initialization result and does nothing with it, so initialization status
 * never affects how ads are loaded or shown.
 */
package admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Init listener for the AdMob SDK; loads are queued by AdPool, so nothing waits for this.
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
