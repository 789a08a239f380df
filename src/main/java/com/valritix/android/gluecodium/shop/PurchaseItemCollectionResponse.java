/*
 * Pairs a purchase result with its success details; success is documented as nullable, so check it
 * before use.
 */
package com.valritix.android.gluecodium.shop;

public final class PurchaseItemCollectionResponse {
    public PurchaseItemCollectionResult result;

    /**
     * nullable
     */
    public PurchaseItemCollectionSuccessResponse success;

    public PurchaseItemCollectionResponse(PurchaseItemCollectionResult result, PurchaseItemCollectionSuccessResponse success) {
        this.result = result;
        this.success = success;
    }
}
