// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener. d2.b_2 is its
// short-named twin.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
