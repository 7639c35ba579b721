// Stand-in for Google Play Billing's ProductDetails under its short name: the product's id and
// type. ProductDetails (the readable twin) extends it.
package com.android.billingclient.api;

public class e_2 {
    final String productId;
    final String productType;

    e_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
