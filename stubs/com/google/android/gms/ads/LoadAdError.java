// Stand-in for AdMob's LoadAdError (why an ad could not be loaded): it holds the message. The ad
// stand-ins never fail to load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
