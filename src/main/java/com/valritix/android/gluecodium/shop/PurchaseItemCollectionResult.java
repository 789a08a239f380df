package com.valritix.android.gluecodium.shop;

/**
 * Result of a purchaseCollectionItem request
 */
public enum PurchaseItemCollectionResult {
    /**
     * Successfully purchased
     */
    SUCCESS(0),
    /**
     * Offer was sold out
     */
    SOLD_OUT(1),
    /**
     * Collection expired
     */
    TIME_EXPIRED(2),
    /**
     * Purchase failure
     */
    FAILED(3);

    /**
     * Integer code: SUCCESS is 0, SOLD_OUT 1, TIME_EXPIRED 2, FAILED 3.
     */
    public final int value;

    /**
     * Codes are fixed per constant.
     */
    PurchaseItemCollectionResult(int value) {
        this.value = value;
    }
}
