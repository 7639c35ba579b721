// Stand-in for Google Play Billing's PurchasesUpdatedListener: told the outcome of each purchase
// flow. d2.e_2 is its short-named twin.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
