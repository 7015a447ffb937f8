/*
 * Builds the shop list in code: a diamond count on top and one TextView per catalogue item. VIP
 * items (type 1) open ShopDialog directly. The other items are collected as skus and queried
 * through BillingManager, and their rows become clickable only once details arrive. A successful
 * purchase from either path ends in purchased, which rereads the diamond balance and reports the
 * sku to the listener.
 */
package shop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.item.ShopItemPack;
import com.obrolor.coloringbook.orm.UserAssetsBox;
import com.obrolor.coloringbook.sign.AssetsConfig;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialog;
import app.dialog.RewardDialog;
import app.dialog.ShopDialog;
import billing.BillingListener;
import billing.BillingManager;
import purchase.SkuDetailsCache;

/**
 * The shop: the diamond count and one row per offer of the bundled catalogue. The VIP row opens
 * ShopDialog; any other row shows its store price once loaded and buys the pack, whose assets
 * RewardDialog then credits.
 */
public final class DiamondDialog extends BaseDialog {
    public final Activity activity;
    /**
     * Optional; while it is null, a purchase only updates the diamond count.
     */
    public DiamondListener listener;
    public TextView diamondText;
    /**
     * Read once, at construction. onCreate fills rows in the same order, so index i of items and
     * index i of rows always refer to the same offer.
     */
    public final List<ShopItemPack.ShopItem> items = AssetsConfig.getShopItems().getItems();
    public final ArrayList<TextView> rows = new ArrayList<>();

    /**
     * A caller implements the answer it needs; both come after a purchase, with 1 and its sku.
     */
    public interface DiamondListener {
        default void onSelect(int selection, String purchaseId) {
        }

        default void onUpdate(int code, String msg) {
        }
    }

    /**
     * Shared by the sku query and by every purchase started from a row, so purchase results arrive
     * here too.
     */
    public final BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingReady(int responseCode) {
        }

        @Override
        public void onSkuLoadFailed() {
            Toast.makeText(activity, R.string.sync_purchase_fail, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
            for (int i = 0; i < items.size(); i++) {
                ShopItemPack.ShopItem item = items.get(i);
                // A row whose sku is missing from the loaded details keeps its bare title and gets
                // no click listener.
                SkuDetails details = SkuDetailsCache.findSkuDetails(item.getSku(), skuDetails);
                // Type 1 rows keep the ShopDialog listener set in onCreate and are never
                // overwritten here.
                if (item.getType() != 1 && details != null) {
                    // Title and price are joined by two spaces. Example: title "100 gems" with
                    // price "0.99" shows "100 gems  0.99".
                    rows.get(i).setText(item.getTitle() + "  " + details.getPrice());
                    rows.get(i).setOnClickListener(v -> BillingManager.getInstance().purchase(activity, details, DiamondDialog.this.billingListener));
                }
            }
        }

        @Override
        public void onPurchaseFinished(int responseCode) {
        }

        @Override
        public void onPurchaseSuccess(int responseCode, String sku) {
            // Any non-zero response code counts as a failure: a toast is shown, and nothing is
            // credited or reported to the listener.
            if (responseCode != 0) {
                Toast.makeText(activity, R.string.purchase_fail, Toast.LENGTH_LONG).show();
                return;
            }
            for (ShopItemPack.ShopItem item : items) {
                // Every item whose sku matches opens its own RewardDialog with a copy of its
                // assets. If nothing matches, no dialog opens, yet purchased still runs.
                if (item.getSku().equals(sku)) {
                    new RewardDialog(activity, new ArrayList<>(item.getItemAssets())).show();
                }
            }
            purchased(sku);
        }
    };

    public DiamondDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(40, 40, 40, 40);

        diamondText = new TextView(activity);
        diamondText.setGravity(Gravity.CENTER);
        diamondText.setText(String.valueOf(UserAssetsBox.getDiamond()));
        content.addView(diamondText);

        // Holds only the skus of non-VIP items. An empty list is still passed to querySkuDetails.
        ArrayList<String> skus = new ArrayList<>();
        for (ShopItemPack.ShopItem item : items) {
            TextView row = new TextView(activity);
            row.setPadding(0, 30, 0, 30);
            row.setText(item.getTitle());
            if (item.getType() == 1) {
                row.setOnClickListener(v -> {
                    ShopDialog shopDialog = new ShopDialog(activity);
                    shopDialog.resultListener = result -> {
                        // Only a result of 1 counts as bought; any other result leaves the count
                        // and the listener untouched.
                        if (result == 1) {
                            purchased(item.getSku());
                        }
                    };
                    shopDialog.show();
                });
            } else {
                skus.add(item.getSku());
            }
            rows.add(row);
            content.addView(row);
        }
        setContentView(content);
        // The query starts after every row exists, because onSkuDetailsLoaded indexes into rows.
        BillingManager.getInstance().querySkuDetails(skus, billingListener);
    }

    /**
     * Shows the new diamond count and tells the listener.
     */
    public void purchased(String sku) {
        // diamondText is created in onCreate, so purchased must not run before the dialog has been
        // created.
        diamondText.setText(String.valueOf(UserAssetsBox.getDiamond()));
        if (listener != null) {
            // Both callbacks receive the same arguments, 1 and the sku; a listener overrides
            // whichever default it needs.
            listener.onSelect(1, sku);
            listener.onUpdate(1, sku);
        }
    }
}
