package app.dialog;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import billing.BillingManager;

/**
 * Starts a purchase of the captured SkuDetails from the shop's activity. Every billing outcome is
 * routed back to ShopDialog's billingListener, which handles the success, owned and cancel codes.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final ShopDialog dialog;
    public final SkuDetails details;

    public PurchaseClickListener(ShopDialog shopDialog, SkuDetails skuDetails) {
        dialog = shopDialog;
        details = skuDetails;
    }

    public final void onClick(View view) {
        BillingManager.getInstance().purchase(dialog.activity, details, dialog.billingListener);
    }
}
