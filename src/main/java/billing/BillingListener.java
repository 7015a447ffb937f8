/*
 * Contract through which BillingManager reports the connection result, the product-detail load and
 * each purchase outcome back to the screen that made the request.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Results of BillingManager's requests. Codes are Play Billing response codes (0 OK, 1 user
 * canceled, 7 item already owned).
 */
public interface BillingListener {
    void onBillingReady(int responseCode);

    void onSkuLoadFailed();

    void onSkuDetailsLoaded(List<SkuDetails> skuDetails);

    void onPurchaseFinished(int responseCode);

    void onPurchaseSuccess(int responseCode, String sku);
}
