/*
 * Wraps one Play Billing client. init builds the client once, and it must run before any other
 * call because querySkuDetails and purchase use the client directly. querySkuDetails connects when
 * needed and then queries in-app product details; a successful, non-empty list is stored in
 * SkuDetailsCache. purchase launches the billing flow, and its result arrives later at
 * onPurchasesUpdated. That method reports to the listener remembered by the most recent purchase
 * call, so only one purchase listener is active at a time.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import purchase.SkuDetailsCache;

/**
 * The app's one Play Billing client: loads in-app product details and runs purchases, reporting
 * to a BillingListener. Without a Play service the connection fails and nothing is bought.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Created eagerly, so every caller in the process shares this one client and purchase
     * listener.
     */
    private static final BillingManager instance = new BillingManager();

    /**
     * Null until init runs; every other method dereferences it.
     */
    private BillingClient billingClient;
    /**
     * The listener of the purchase in progress.
     */
    private BillingListener purchaseListener;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the first call builds the client, and later calls with other contexts are ignored.
        // The application context is used rather than the given context.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
    }

    /**
     * Connects if needed (reporting onBillingReady with the connection result), then loads the
     * details of the given in-app skus into SkuDetailsCache.
     */
    public void querySkuDetails(final ArrayList<String> skus, final BillingListener listener) {
        // An already connected client skips setup, and in that case onBillingReady is not called
        // at all.
        if (billingClient.isReady()) {
            loadSkuDetails(skus, listener);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Reported before the detail load starts, whatever the setup outcome, so the
                // listener first sees onBillingReady and then either a detail result or
                // onSkuLoadFailed.
                listener.onBillingReady(billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadSkuDetails(skus, listener);
                } else {
                    listener.onSkuLoadFailed();
                }
            }

            // Nothing reconnects here; a later querySkuDetails finds isReady false and starts the
            // connection again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void loadSkuDetails(List<String> skus, final BillingListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A null or empty list counts as a failure, so the cache is only ever replaced
                // with at least one entry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                    SkuDetailsCache.getInstance().skuDetails = list;
                    listener.onSkuDetailsLoaded(list);
                } else {
                    listener.onSkuLoadFailed();
                }
            }
        });
    }

    /**
     * Opens the Play purchase screen; the result comes to onPurchasesUpdated. A screen that
     * cannot open reports its response code through onPurchaseFinished.
     */
    public void purchase(Activity activity, SkuDetails skuDetails, BillingListener listener) {
        // Stored before launching because the result arrives later at onPurchasesUpdated; a later
        // purchase call replaces this listener.
        purchaseListener = listener;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // Only a launch that fails reports here. For example, code 7 (item already owned) goes
        // straight to onPurchaseFinished(7).
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchaseFinished(result.getResponseCode());
        }
    }

    /**
     * A completed purchase is acknowledged and reported as onPurchaseSuccess(0, sku); any other
     * result as onPurchaseFinished(code).
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        BillingListener listener = purchaseListener;
        // Updates that arrive before any purchase call has stored a listener are dropped.
        if (listener == null) {
            return;
        }
        // A cancelled flow (code 1) or any error ends up here, and so does an OK result with null
        // purchases, which is reported as onPurchaseFinished(0).
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseFinished(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped without any report to the listener.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // The acknowledgement runs asynchronously and its result is not examined; success is
            // reported without waiting for it.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                    }
                });
            }
            // Reports the first product of each completed purchase, so a batch of two completed
            // purchases calls onPurchaseSuccess twice.
            listener.onPurchaseSuccess(BillingClient.BillingResponseCode.OK, purchase.getProducts().get(0));
        }
    }
}
