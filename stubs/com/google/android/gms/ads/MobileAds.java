// Stand-in for the AdMob SDK entry point (MobileAds): initialising does no network work; it
// logs and reports one ready adapter (itself) to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Initialises the SDK and tells the listener (may be null) when it is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "initialised (stand-in, no network)");
        if (listener == null) {
            return;
        }
        InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(), new AdapterStatus("Ready (stand-in)", 0)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** Initialises the SDK without a listener. */
    public static void initialize(Context context) {
        initialize(context, null);
    }
}
