// Stand-in for the AppLovin SDK entry point: initialising does no network work, it only logs.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initialised (stand-in, no network)");
    }
}
