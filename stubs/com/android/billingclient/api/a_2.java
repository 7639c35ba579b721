// Stand-in for Google Play Billing's BillingClient under its short name: c(context) is
// newBuilder (builder: c(listener) setListener, b() enablePendingPurchases, a() build),
// e(listener) startConnection, d(params, listener) queryProductDetailsAsync,
// a(params, listener) acknowledgePurchase. The logic is BillingClient's.
package com.android.billingclient.api;

import android.content.Context;

public class a_2 extends BillingClient {
    protected a_2(PurchasesUpdatedListener listener) {
        super(listener);
    }

    public static Builder c(Context context) {
        return new Builder();
    }

    public static class Builder extends BillingClient.Builder {
        public Builder c(d2.e_2 listener) {
            setListener(listener);
            return this;
        }

        public Builder b() {
            enablePendingPurchases();
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    public void e(d2.c_2 stateListener) {
        startConnection(stateListener);
    }

    public void d(f_2 params, d2.d_2 responseListener) {
        queryProductDetailsAsync(params, responseListener);
    }

    public void a(d2.a_2 params, d2.b_2 responseListener) {
        acknowledgePurchase(params, responseListener);
    }
}
