// Stand-in for Google Play Billing's ProductDetailsResponseListener under its short name:
// a(result, details) is onProductDetailsResponse.
package d2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.e_2;

import java.util.ArrayList;
import java.util.List;

public interface d_2 extends ProductDetailsResponseListener {
    void a(com.android.billingclient.api.d_2 billingResult, List<e_2> productDetails);

    @Override
    default void onProductDetailsResponse(BillingResult billingResult,
                                          List<ProductDetails> productDetails) {
        a(billingResult, new ArrayList<>(productDetails));
    }
}
