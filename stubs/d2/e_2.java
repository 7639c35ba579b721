// Stand-in for Google Play Billing's PurchasesUpdatedListener under its short name:
// a(result, purchases) is onPurchasesUpdated.
package d2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface e_2 extends PurchasesUpdatedListener {
    void a(d_2 billingResult, List<Purchase> purchases);

    @Override
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        a(billingResult, purchases);
    }
}
