// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener under its short name:
// a(result) is onAcknowledgePurchaseResponse.
package d2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;

public interface b_2 extends AcknowledgePurchaseResponseListener {
    void a(d_2 billingResult);

    @Override
    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        a(billingResult);
    }
}
