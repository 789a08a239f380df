// Stand-in for Amplitude's revenue record (see Amplitude): the given fields, in memory.
package com.amplitude.api;

import org.json.JSONObject;

public class Revenue {
    public int quantity = 1;
    public Double price;
    public String productId;
    public String revenueType;
    public String receipt;
    public String receiptSignature;
    public JSONObject eventProperties;

    public Revenue setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public Revenue setPrice(double price) {
        this.price = price;
        return this;
    }

    public Revenue setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public Revenue setRevenueType(String revenueType) {
        this.revenueType = revenueType;
        return this;
    }

    public Revenue setReceipt(String receipt, String receiptSignature) {
        this.receipt = receipt;
        this.receiptSignature = receiptSignature;
        return this;
    }

    public Revenue setEventProperties(JSONObject eventProperties) {
        this.eventProperties = eventProperties;
        return this;
    }
}
