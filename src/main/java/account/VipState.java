/*
 * Reads the VIP flag from the billing preferences: a stored "spc" under the Base64-encoded "vip"
 * key counts as VIP, and any other value, or none, does not.
 */
package account;

import android.content.Context;
import android.util.Base64;

import billing.BillingPrefs;

/**
 * The VIP (remove-ads) state. It is set only where a purchase result from Play Billing is handled
 * (the shop's purchase callbacks), in the billing preferences.
 */
public final class VipState {
    private VipState() {
    }

    public static boolean isVip(Context context) {
        BillingPrefs billingPrefs = BillingPrefs.getInstance();
        // The preferences file is opened once and kept on the shared BillingPrefs instance.
        if (billingPrefs.preferences == null) {
            billingPrefs.preferences = context.getSharedPreferences("gpb_preference", 0);
        }
        return "spc".equals(billingPrefs.preferences.getString(Base64.encodeToString("vip".getBytes(), 11), null));
    }
}
