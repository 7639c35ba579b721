// Stand-in for Google Play Billing's ProductDetailsResponseListener. d2.d_2 is its short-named
// twin.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
