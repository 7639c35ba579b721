// Stand-in for Google Play Billing's Purchase: the products bought and a purchase token, as a
// purchase flow hands it over (new, so not yet acknowledged). Short names: b() is
// getPurchaseState, c() getPurchaseToken, e() isAcknowledged.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(List<String> products, String purchaseToken, int purchaseState) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public int b() {
        return getPurchaseState();
    }

    public String c() {
        return getPurchaseToken();
    }

    public boolean e() {
        return isAcknowledged();
    }
}
