// Stand-in for AdMob's AdError (why a full-screen ad could not be shown). The ad stand-ins never
// fail, so only a test's own ad makes one; it is the readable twin of z5.b_2.
package com.google.android.gms.ads;

public class AdError extends z5.b_2 {
}
