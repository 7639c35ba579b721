// Stand-in for Facebook's Audience Network entry point: initialising does no network work, it
// only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialised (stand-in, no network)");
    }
}
