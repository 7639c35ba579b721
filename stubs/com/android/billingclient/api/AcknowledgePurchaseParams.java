// Stand-in for Google Play Billing's AcknowledgePurchaseParams: the token of the purchase to
// acknowledge. d2.a_2 is its short-named twin.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String purchaseToken;

    protected AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
