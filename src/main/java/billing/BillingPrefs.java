/*
 * Process-wide holder of one SharedPreferences reference; the field stays null until some caller
 * assigns it, so readers depend on that assignment having happened first.
 */
package billing;

import android.content.SharedPreferences;

/**
 * Holder of the billing preferences ("gpb_preference"), opened by whoever first needs them.
 */
public final class BillingPrefs {
    private static final BillingPrefs instance = new BillingPrefs();

    public SharedPreferences preferences;

    private BillingPrefs() {
    }

    public static BillingPrefs getInstance() {
        return instance;
    }
}
