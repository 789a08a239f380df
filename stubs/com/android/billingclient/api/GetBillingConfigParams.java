// Stand-in for Google Play Billing's billing config request (see BillingClient).
package com.android.billingclient.api;

public final class GetBillingConfigParams {
    private GetBillingConfigParams() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
