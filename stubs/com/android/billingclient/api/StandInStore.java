// Stand-in only (not part of Google Play Billing): the in-memory store behind the BillingClient
// stand-in. It starts empty; only a test's own calls add products or pay for a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInStore {
    /** Products by sku. */
    public static final Map<String, SkuDetails> catalogue = new ConcurrentHashMap<>();
    /** Purchases made and not yet consumed. */
    static final List<Purchase> owned = new ArrayList<>();
    private static Purchase nextPurchase;

    private StandInStore() {}

    /** For tests: the next purchase flow is paid with this purchase. */
    public static synchronized void payNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    static synchronized Purchase takeNextPurchase() {
        Purchase p = nextPurchase;
        nextPurchase = null;
        return p;
    }

    /** For tests: empties the store. */
    public static synchronized void reset() {
        catalogue.clear();
        synchronized (owned) {
            owned.clear();
        }
        nextPurchase = null;
    }
}
