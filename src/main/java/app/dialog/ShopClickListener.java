/*
 * Opens a ShopDialog on the ShimmerBonusDialog's activity. Only a result of 1 closes the bonus
 * dialog and forwards 1 to its closeCallback; any other result leaves it open.
 */
package app.dialog;

import android.view.View;

public final class ShopClickListener implements View.OnClickListener {

    public final ShimmerBonusDialog dialog;

    public ShopClickListener(ShimmerBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShopDialog shopDialog = new ShopDialog(dialog.activity);
        shopDialog.resultListener = new BaseDialog.SelectionListener() {
            @Override
            public final void onSelected(int i) {
                if (i == 1) {
                    ShimmerBonusDialog.closeWith(dialog, 1);
                }
            }
        };
        shopDialog.show();
    }
}
