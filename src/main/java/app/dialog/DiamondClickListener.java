/*
 * Pay-to-unlock handler for UnlockDialog. With at least one diamond it spends one, closes the
 * dialog, starts the game and unlocks the item. With fewer than one it logs a shop event and opens
 * a cancelable DiamondDialog, whose updates refresh the unlock dialog's diamond count.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.obrolor.coloringbook.orm.UserAssetsBox;
import app.util.AppUtils;
import helper.AppHelper;
import shop.DiamondDialog;

public final class DiamondClickListener implements View.OnClickListener {

    public final UnlockDialog dialog;

    public DiamondClickListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UnlockDialog unlock = dialog;
        int diamonds = UserAssetsBox.getUserAssets().getDiamond();
        Activity activity = unlock.activity;
        if (diamonds < 1) {
            AppUtils.logEvent(unlock.context2, "shop_open_from_game");
            DiamondDialog dialog2 = new DiamondDialog(activity);
            dialog2.setCancelable(true);
            dialog2.listener = new DiamondUpdateListener(unlock);
            dialog2.show();
        } else {
            // Exactly one diamond is spent per click: with a balance of 1 it drops to 0, and the
            // next click opens the shop instead.
            UserAssetsBox.updateDiamond(-1);
            AppUtils.logEvent(unlock.context2, "enter_by_token");
            unlock.dismiss();
            unlock.startGame(true);
            AppHelper.unlockItem(activity, unlock.itemId);
        }
    }
}
