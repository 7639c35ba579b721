// Stand-in for AdMob's AdListener (banner events). The banner stand-in only ever reports
// onAdLoaded; a click or an impression never happens without content.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
