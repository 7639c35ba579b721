// Stand-in for Google Play Billing's AcknowledgePurchaseParams under its short name: b() is
// newBuilder (builder: b(token) setPurchaseToken, a() build).
package d2;

import com.android.billingclient.api.AcknowledgePurchaseParams;

public class a_2 extends AcknowledgePurchaseParams {
    private a_2(String purchaseToken) {
        super(purchaseToken);
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing token still builds here; Play Billing's build() throws
         * IllegalArgumentException.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
