/*
 * Answers whether ads are removed by asking VipState, so it is true exactly when the user is VIP.
 */
package app.billing;

import android.content.Context;

import account.VipState;

/**
 * Purchase checks; removing ads is part of VIP.
 */
public final class PurchaseUtils {
    private PurchaseUtils() {
    }

    public static boolean hasRemovedAds(Context context) {
        return VipState.isVip(context);
    }
}
