/*
 * Handles the free daily gift: it logs the claim, hides the first gift view, records today under
 * the free-gift key and opens the assets dialog with the item's type and quantity.
 */
package app.dialog;

import android.view.View;

import app.time.DateUtils;
import app.util.AppUtils;
import app.util.PrefsStore;

import com.obrolor.coloringbook.sign.AssetsItem;

public final class ClaimFreeClickListener implements View.OnClickListener {
    public final DailyGiftDialog dialog;
    public final AssetsItem item;

    public ClaimFreeClickListener(DailyGiftDialog dailyGiftDialog, AssetsItem assetsItem) {
        dialog = dailyGiftDialog;
        item = assetsItem;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.logEvent(dialog.activity, "claim_home_free");
        dialog.firstGiftView.setVisibility(View.INVISIBLE);
        String dateStr = DateUtils.today();
        // This stored date is what ClaimCompleteCallback compares with today to decide whether the
        // free gift has been taken.
        PrefsStore.putString(dialog.activity, "sp:daily:gift:f", dateStr);
        DailyGiftDialog.showAssetsDialog(dialog, item.getType(), item.getQuantity());
    }
}
