// Stand-in for AdMob's OnInitializationCompleteListener: told once MobileAds has initialised.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
