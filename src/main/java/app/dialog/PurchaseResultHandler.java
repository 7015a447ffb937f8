package app.dialog;

import callback.ClaimCallback;

/**
 * Closes the shop after the post-purchase RewardDialog reports back. It ignores both arguments,
 * reports 1 to the shop's listener if one is set, then dismisses the shop.
 */
public final class PurchaseResultHandler implements ClaimCallback {
    public final ShopDialog dialog;

    public PurchaseResultHandler(ShopDialog shopDialog) {
        this.dialog = shopDialog;
    }

    public final void onResult(int result, boolean success) {
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onSelected(1);
        }
        this.dialog.dismiss();
    }
}
