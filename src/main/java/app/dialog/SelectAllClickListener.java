/*
 * Content-area handler for ShimmerBonusDialog. It dismisses the dialog, reports selection code 2
 * to closeCallback if one is set, and then posts a UIMainEvent on the default EventBus whether or
 * not a callback exists.
 */
package app.dialog;

import android.view.View;

import com.obrolor.coloringbook.item.UIMainEvent;
import org.greenrobot.eventbus.EventBus;

public final class SelectAllClickListener implements View.OnClickListener {

    public final ShimmerBonusDialog dialog;

    public SelectAllClickListener(ShimmerBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShimmerBonusDialog dialog2 = dialog;
        dialog2.dismiss();

        final BaseDialog.SelectionListener callback = dialog.closeCallback;
        if (callback != null) {
            callback.onSelected(2);
        }

        UIMainEvent event = new UIMainEvent("com.receive.select.all.tab");
        EventBus.getDefault().post(event);
    }
}
