// Stand-in for Google Play Billing's purchase flow parameters (see BillingClient).
package com.android.billingclient.api;

public final class BillingFlowParams {
    private final String obfuscatedAccountId;
    private final SkuDetails skuDetails;

    private BillingFlowParams(String obfuscatedAccountId, SkuDetails skuDetails) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String obfuscatedAccountId;
        private SkuDetails skuDetails;

        public Builder setObfuscatedAccountId(String id) {
            this.obfuscatedAccountId = id;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) throw new IllegalArgumentException("SkuDetails must be set");
            return new BillingFlowParams(obfuscatedAccountId, skuDetails);
        }
    }
}
