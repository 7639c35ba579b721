// Stand-in for AdMob's AdError (why a full-screen ad could not be shown). The ad stand-ins never
// fail, so only a test's own ad makes one. Nothing is read from it.
package com.google.android.gms.ads;

public class AdError {
}
