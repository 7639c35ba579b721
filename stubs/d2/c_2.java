// Stand-in for Google Play Billing's BillingClientStateListener under its short name:
// a(result) is onBillingSetupFinished, b() onBillingServiceDisconnected.
package d2;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;

public interface c_2 extends BillingClientStateListener {
    void a(d_2 billingResult);

    void b();

    @Override
    default void onBillingSetupFinished(BillingResult billingResult) {
        a(billingResult);
    }

    @Override
    default void onBillingServiceDisconnected() {
        b();
    }
}
