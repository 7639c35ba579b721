// Stand-in for Google Play Billing's BillingResult: a response code and a debug message (held by
// its short-named twin d_2).
package com.android.billingclient.api;

public class BillingResult extends d_2 {
    BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return b();
    }

    public String getDebugMessage() {
        return a();
    }
}
