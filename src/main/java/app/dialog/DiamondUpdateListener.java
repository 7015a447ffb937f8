/*
 * Receives DiamondDialog updates for an UnlockDialog. For status 1 only, it rewrites the dialog's
 * diamondText from the current UserAssets diamond balance; other statuses and the string argument
 * are ignored.
 */
package app.dialog;

import com.obrolor.coloringbook.orm.UserAssets;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import shop.DiamondDialog;

public final class DiamondUpdateListener implements DiamondDialog.DiamondListener {

    public final UnlockDialog dialog;

    public DiamondUpdateListener(UnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUpdate(int i, String str) {
        if (i == 1) {
            UnlockDialog dialog2 = dialog;
            UserAssets assets = UserAssetsBox.getUserAssets();
            dialog2.diamondText.setText(String.valueOf(assets.getDiamond()));
        }
    }
}
