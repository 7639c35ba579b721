// Stand-in for Google Play Billing's BillingClient: no store. It connects at once, knows every
// product it is asked about, and answers every purchase flow USER_CANCELED (unpaid) through the
// PurchasesUpdatedListener on the main looper. Only a test's own call to answerNextFlowWith
// makes the next flow answer otherwise. a_2 is its short-named twin.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingClient";

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static volatile int nextFlowAnswer = BillingResponseCode.USER_CANCELED;

    /**
     * FOR TESTS ONLY: the next purchase flow (one) answers responseCode instead of USER_CANCELED.
     * OK answers with a PURCHASED purchase of the product; ITEM_ALREADY_OWNED with no purchase.
     * App code never calls this: the stand-in is unpaid unless a test says otherwise.
     */
    public static void answerNextFlowWith(int responseCode) {
        nextFlowAnswer = responseCode;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    protected BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        protected PurchasesUpdatedListener listener;

        protected Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in has no pending purchases; nothing to enable. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(
                new BillingResult(BillingResponseCode.OK, "Connected (stand-in)")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<String> products = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            products.add(p.productDetails.productId);
        }
        int answer = nextFlowAnswer;
        nextFlowAnswer = BillingResponseCode.USER_CANCELED;
        List<Purchase> purchases = null;
        if (answer == BillingResponseCode.OK) {
            purchases = new ArrayList<>();
            purchases.add(new Purchase(UUID.randomUUID().toString(),
                    Purchase.PurchaseState.PURCHASED));
        }
        Log.i(TAG, "purchase flow for " + products + " answers " + answer);
        BillingResult result = new BillingResult(answer, "");
        List<Purchase> answered = purchases;
        main.post(() -> listener.onPurchasesUpdated(result, answered));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        Log.i(TAG, "acknowledged purchase " + params.purchaseToken);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK, "Acknowledged (stand-in)")));
    }
}
