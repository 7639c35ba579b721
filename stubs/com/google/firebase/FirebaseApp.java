// Stand-in for FirebaseApp: initializeApp(context) initialises the default app; with no backend
// it only logs.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /**
     * Returns nothing, where Firebase returns the initialised app or null.
     */
    public static void initializeApp(Context context) {
        Log.i("FirebaseApp", "initialised (stand-in, no backend) for " + context.getPackageName());
    }
}
