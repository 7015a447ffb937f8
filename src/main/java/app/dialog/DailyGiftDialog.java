/*
 * Builds the daily gift popup: onCreate reads a day index from "df:day", derives the gift type and
 * base quantity from it, refills items, and labels the title with an icon and text for that type.
 * Each gift view is then made clickable or hidden, depending on whether its own claim-date key
 * equals today. showAssetsDialog is the follow-up step that opens a RewardDialog for one asset and
 * sends its result to ClaimCompleteCallback.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefsStore;
import callback.ClaimCallback;
import app.time.DateUtils;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.sign.AssetsItem;

import java.util.ArrayList;

/**
 * Daily gift popup with two gifts of the same type, the second holding twice the first's quantity.
 * Each gift can be claimed once per day.
 */
public final class DailyGiftDialog extends BaseDialog {

    public final Activity activity;
    /**
     * Cleared and refilled on every onCreate, so after it runs it holds two entries: index 0 is
     * the base gift and index 1 the doubled one.
     */
    public final ArrayList<AssetsItem> items = new ArrayList<>();

    public TextView firstGiftView;
    public LinearLayout secondGiftLayout;

    public ClaimCallback loader;

    public DailyGiftDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_daily_gift);
        setCancelable(true);
        items.clear();

        // Defaults to 1 when nothing is stored. A stored value must have an integer as its second
        // "_"-separated part, for example "d_2" gives index 2; a value without "_" or with a
        // non-number there makes split or parseInt throw.
        int index = 1;
        String day = PrefsStore.getString(activity, "df:day", "NONE");
        if (!"NONE".equals(day)) {
            String[] tmp = day.split("_");
            index = Integer.parseInt(tmp[1]);
        }
        int type, quantity;
        // Only index 2 selects type 2 with quantity 1. Every other index, including the default 1,
        // gives type 1 with quantity 2. Traced: index 2 yields gifts 2x1 and 2x2, and index 1
        // yields 1x2 and 1x4.
        if (index == 2) {
            type = 2;
            quantity = 1;
        } else {
            type = 1;
            quantity = 2;
        }

        ArrayList<AssetsItem> gifts = new ArrayList<>();

        AssetsItem item1 = new AssetsItem();
        item1.setType(type);
        item1.setQuantity(quantity);

        AssetsItem item2 = new AssetsItem();
        item2.setQuantity(item1.getQuantity() * 2);
        item2.setType(item1.getType());

        gifts.add(item1);
        gifts.add(item2);

        items.addAll(gifts);

        firstGiftView = findViewById(R.id.btn_gift1);
        secondGiftLayout = findViewById(R.id.layout_gift);

        findViewById(R.id.daily_gift_close).setOnClickListener(new DialogCloseListener(this));

        // The title reflects only items.get(0). The icon and text branch on its type, and any type
        // other than 1 or 2 falls to the third choice, though onCreate only produces 1 or 2.
        TextView view = findViewById(R.id.item_title);
        AssetsItem item = items.get(0);
        switch (item.getType()) {
            case 1:
                view.setCompoundDrawablesWithIntrinsicBounds(0, 2131231175, 0, 0);
                break;
            case 2:
                view.setCompoundDrawablesWithIntrinsicBounds(0, 2131231161, 0, 0);
                break;
            default:
                view.setCompoundDrawablesWithIntrinsicBounds(0, 2131231216, 0, 0);
                break;
        }

        String content = item.getType() == 1 ?
                activity.getString(R.string.dialog_gift_background) :
                ((item.getType() == 2) ? activity.getString(R.string.dialog_gift_signature) : activity.getString(R.string.dialog_gift_palette));
        // The chosen text gets " X%s" appended and is then used as a format pattern, so any %
        // already in the resource text is read as a format specifier too. For type 1 with quantity
        // 2 the suffix renders as " X2".
        content += " X%s";
        view.setText(String.format(content, item.getQuantity()));

        // A stored date equal to DateUtils.today() means that gift was already claimed today, so its
        // view is hidden. A missing entry or an older date keeps it clickable. Both listeners
        // receive the first gift.
        String claimDate = PrefsStore.getString(activity, "sp:daily:gift:f");
        if (claimDate == null || !DateUtils.today().equals(claimDate)) {
            firstGiftView.setOnClickListener(new ClaimFreeClickListener(this, item));
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so the other gift
            // does not move.
            firstGiftView.setVisibility(View.INVISIBLE);
        }

        claimDate = PrefsStore.getString(activity, "sp:daily:gift:d");
        if (claimDate == null || !DateUtils.today().equals(claimDate)) {
            secondGiftLayout.setOnClickListener(new DoubleClaimClickListener(this, item));
        } else {
            secondGiftLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a single-item assets dialog of type i and quantity i2. Its result goes to
     * ClaimCompleteCallback.
     */
    public static void showAssetsDialog(DailyGiftDialog dailyGiftDialog, int i, int i2) {
        // The list holds one new item that is independent of items. Neither claim key read in
        // onCreate is written here.
        ArrayList<AssetsItem> arrayList = new ArrayList<>();
        AssetsItem assetsItem = new AssetsItem();
        assetsItem.setQuantity(i2);
        assetsItem.setType(i);
        arrayList.add(assetsItem);

        Activity activity2 = dailyGiftDialog.activity;
        RewardDialog assetsDialog = new RewardDialog(activity2, arrayList);
        assetsDialog.resultListener = new ClaimCompleteCallback(dailyGiftDialog);
        assetsDialog.show();
    }
}
