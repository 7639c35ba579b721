// Stand-in for Google Play Billing's ProductDetails: the product the billing stand-in was asked
// about (id and type, held by its short-named twin e_2).
package com.android.billingclient.api;

public class ProductDetails extends e_2 {
    ProductDetails(String productId, String productType) {
        super(productId, productType);
    }
}
