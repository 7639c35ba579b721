// Stand-in for AdMob's AdListener (banner events); z5.d_2 is its short-named twin. The banner
// stand-in only ever reports onAdLoaded, which by default hands on to its short name v(). X()
// and s() are the other ad events (click, close), which never happen without content.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void X() {
    }

    public void s() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
        v();
    }

    /** Short name of onAdLoaded. */
    public void v() {
    }
}
