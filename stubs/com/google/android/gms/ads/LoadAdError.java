// Stand-in for AdMob's LoadAdError (why an ad could not be loaded); readable twin of z5.m_2,
// which holds the message. The ad stand-ins never fail to load.
package com.google.android.gms.ads;

public class LoadAdError extends z5.m_2 {
    public LoadAdError(String message) {
        super(message);
    }
}
