/*
 * Static, non-instantiable start-up entry points. initApplication prepares billing with the
 * application, and initApplicationDelay registers the app-switch manager with it.
 */
package com.lemon.is.ad;

import android.app.Application;

import com.obrolor.coloringbook.tools.AppSwitchManager;

import billing.BillingManager;

/**
 * Start-up hooks of the ad layer, called from Application.onCreate.
 */
public final class AbstractProxy {
    private AbstractProxy() {
    }

    /**
     * Hands the application to the billing manager, which needs a context before the shop asks
     * for prices.
     */
    public static void initApplication(Application application) {
        // Repeated calls keep the first client, because init builds one only when none exists.
        BillingManager.getInstance().init(application);
    }

    /**
     * Registers the app-resume interstitial manager.
     */
    public static void initApplicationDelay(Application application) {
        AppSwitchManager.getManager().init(application);
    }
}
