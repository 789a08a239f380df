// Stand-in for Google Play Billing (com.android.billingclient), whose version with these members no
// registry serves: a plain stand-in for the billing service. No Play Store is on this host, so a
// connection is answered BILLING_UNAVAILABLE and nothing is ever bought.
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
