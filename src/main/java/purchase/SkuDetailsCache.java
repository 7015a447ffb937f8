/*
 * An eagerly created singleton that holds a mutable public list of SkuDetails. It also offers a
 * static linear search of any such list by sku string.
 */
package purchase;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * The product details last loaded from Play Billing.
 */
public final class SkuDetailsCache {
    private static final SkuDetailsCache instance = new SkuDetailsCache();

    public List<SkuDetails> skuDetails;

    private SkuDetailsCache() {
    }

    public static SkuDetailsCache getInstance() {
        return instance;
    }

    /**
     * The details of the given sku in the list, or null.
     */
    public static SkuDetails findSkuDetails(String sku, List<SkuDetails> skuDetails) {
        // Scans in order and returns the first match, so duplicates resolve to the earliest.
        // Neither the list nor sku may be null.
        for (SkuDetails details : skuDetails) {
            if (sku.equals(details.getSku())) {
                return details;
            }
        }
        return null;
    }
}
