// Stand-in for Google Play Billing's Purchase: its state and a purchase token, as a
// purchase flow hands it over (new, so not yet acknowledged). Short names: b() is
// getPurchaseState, c() getPurchaseToken, e() isAcknowledged.
package com.android.billingclient.api;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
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
