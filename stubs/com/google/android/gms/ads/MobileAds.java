// Stand-in for the AdMob SDK entry point (MobileAds): initialising does no network work; it
// logs and reports one ready adapter (itself) to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

import e6.a_2;
import e6.b_2;
import e6.c_2;

public class MobileAds {
    private MobileAds() {
    }

    /** Initialises the SDK and tells the listener (may be null) when it is done. */
    public static void b(Context context, c_2 listener) {
        Log.i("MobileAds", "initialised (stand-in, no network)");
        if (listener == null) {
            return;
        }
        b_2 status = new b_2(Collections.singletonMap(MobileAds.class.getName(),
                new a_2("Ready (stand-in)", 0)));
        new Handler(Looper.getMainLooper()).post(() -> listener.a(status));
    }

    /** Initialises the SDK without a listener. */
    public static void a(Context context) {
        b(context, null);
    }
}
