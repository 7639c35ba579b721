// Stand-in for Google Play Billing's BillingClientStateListener. d2.c_2 is its short-named twin.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
