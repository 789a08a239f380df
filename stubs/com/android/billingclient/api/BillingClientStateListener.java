// Stand-in for Google Play Billing (com.android.billingclient), whose version with these members no
// registry serves: a plain stand-in for the billing service. No Play Store is on this host, so a
// connection is answered BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
