// Stand-in for AdMob's FullScreenContentCallback (events of a shown interstitial or app-open
// ad). The ads call the readable methods, which by default hand on to their short names:
// b() dismissed, c(error) failed to show, e() shown. z5.l_2 is its short-named twin.
package com.google.android.gms.ads;

import z5.b_2;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
        b();
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
        c(error);
    }

    public void onAdShowedFullScreenContent() {
        e();
    }

    public void b() {
    }

    public void c(b_2 error) {
    }

    public void e() {
    }
}
