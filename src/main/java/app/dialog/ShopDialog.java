package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.SkuDetails;
import com.obrolor.coloringbook.R;

import java.util.ArrayList;
import java.util.List;

import account.VipState;
import app.util.AppUtils;
import billing.BillingListener;
import billing.BillingManager;
import billing.BillingPrefs;
import purchase.SkuDetailsCache;

/**
 * Full-screen, non-cancelable shop for the single "vip" product. onCreate shows the price and arms
 * the buy button, either from SkuDetailsCache or, when the cache is empty, after an asynchronous
 * querySkuDetails answered through billingListener. The same listener receives purchase outcomes.
 * Success or code 7 writes the VIP entry into BillingPrefs and opens a RewardDialog, whose
 * PurchaseResultHandler reports 1 and dismisses the shop. The close button reports 0 instead.
 */
public final class ShopDialog extends BaseDialog {
    public TextView priceText;
    public ImageView closeButton;
    public LinearLayout buyButton;
    public final Activity activity;
    public SelectionListener resultListener;
    /**
     * Shared with BillingManager for both the SKU query and the purchase. The view fields it
     * touches are set in onCreate, so they are non-null only after the dialog has been created.
     */
    public final BillingListener billingListener = new BillingListener() {
        public final void onBillingReady(int i) {
            // Only code 0 is logged as "pay_open"; other readiness codes do nothing.
            if (i == 0) {
                AppUtils.logEvent(ShopDialog.this.getContext(), "pay_open");
            }
        }

        public final void onSkuLoadFailed() {
            Toast.makeText(ShopDialog.this.activity, R.string.sync_purchase_fail, 1).show();
        }

        public final void onSkuDetailsLoaded(List<SkuDetails> list) {
            // Only "vip" was requested, so the first entry is taken; the list is expected to be
            // non-empty.
            SkuDetails skuDetails = list.get(0);
            ShopDialog.this.priceText.setText(skuDetails.getPrice());
            // Until this runs, the buy button has no listener, so taps made before the query
            // returns do nothing.
            ShopDialog.this.buyButton.setOnClickListener(new PurchaseClickListener(ShopDialog.this, skuDetails));
        }

        public final void onPurchaseFinished(int i) {
            ShopDialog shopDialog = ShopDialog.this;
            try {
                // Code 7 takes the restore path, code 1 is only logged as a cancellation, and any
                // other code does nothing here.
                if (i == 7) {
                    // The item is already owned: restore it unless it is already active
                    if (!VipState.isVip(shopDialog.getContext())) {
                        Context context = shopDialog.getContext();
                        BillingPrefs billingPrefs = BillingPrefs.getInstance();
                        if (context != null) {
                            // The shared BillingPrefs instance opens "gpb_preference" in private
                            // mode lazily, on the first write that finds it unset.
                            if (billingPrefs.preferences == null) {
                                billingPrefs.preferences = context.getSharedPreferences("gpb_preference", 0);
                            }
                            SharedPreferences.Editor edit = billingPrefs.preferences.edit();
                            // The key is the Base64 form of "vip" with flags 11, and the value
                            // "spc" is written as it stands; the success path below writes the
                            // same pair.
                            edit.putString(Base64.encodeToString("vip".getBytes(), 11), "spc");
                            edit.apply();
                        }
                        RewardDialog assetsDialog = new RewardDialog(shopDialog.getContext(), null);
                        assetsDialog.resultListener = new PurchaseResultHandler(shopDialog);
                        assetsDialog.show();
                        AppUtils.logEvent(shopDialog.getContext(), "pay_restore");
                        Toast.makeText(shopDialog.getContext(), R.string.purchase_success, 1).show();
                    }
                } else if (i == 1) {
                    AppUtils.logEvent(shopDialog.getContext(), "pay_cancel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void onPurchaseSuccess(int i, String str) {
            try {
                // Code 0 is success; any other code only shows the failure toast.
                if (i == 0) {
                    Context context = ShopDialog.this.getContext();
                    BillingPrefs billingPrefs = BillingPrefs.getInstance();
                    if (context != null) {
                        if (billingPrefs.preferences == null) {
                            billingPrefs.preferences = context.getSharedPreferences("gpb_preference", 0);
                        }
                        SharedPreferences.Editor edit = billingPrefs.preferences.edit();
                        edit.putString(Base64.encodeToString("vip".getBytes(), 11), "spc");
                        edit.apply();
                    }
                    RewardDialog assetsDialog = new RewardDialog(ShopDialog.this.getContext(), null);
                    assetsDialog.resultListener = new PurchaseResultHandler(ShopDialog.this);
                    assetsDialog.show();
                    Toast.makeText(ShopDialog.this.getContext(), R.string.purchase_success, 1).show();
                    AppUtils.logEventWithParam(ShopDialog.this.getContext(), "pay_success", "vip");
                    return;
                }
                Toast.makeText(ShopDialog.this.getContext(), R.string.purchase_fail, 1).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ShopDialog(@NonNull Activity activity2) {
        super(activity2);
        this.activity = activity2;
        // The content is set in the constructor, so the findViewById calls in onCreate find views
        // even though onCreate never sets a layout.
        setContentView(R.layout.dialog_shop);
        setCancelable(false);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(-1, -1);
        this.closeButton = findViewById(R.id.close);
        this.priceText = (TextView) findViewById(R.id.tv_button_text);
        this.buyButton = (LinearLayout) findViewById(R.id.buy_custom_purchase);
        this.closeButton.setOnClickListener(new ShopCloseListener(this));
        // On a cache miss, an absent or empty list triggers a query for "vip" and an early return,
        // leaving the price and the buy button to onSkuDetailsLoaded.
        if (SkuDetailsCache.getInstance().skuDetails == null || SkuDetailsCache.getInstance().skuDetails.size() == 0) {
            ArrayList arrayList = new ArrayList();
            arrayList.add("vip");
            BillingManager.getInstance().querySkuDetails(arrayList, this.billingListener);
            return;
        }
        SkuDetailsCache instance = SkuDetailsCache.getInstance();
        // On a cache hit, the "vip" entry is found by id and applied directly.
        SkuDetails findSkuDetails = SkuDetailsCache.findSkuDetails("vip", SkuDetailsCache.getInstance().skuDetails);
        this.priceText.setText(findSkuDetails.getPrice());
        this.buyButton.setOnClickListener(new PurchaseClickListener(this, findSkuDetails));
    }
}
