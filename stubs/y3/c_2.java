// Stand-in for Firebase app initialisation (FirebaseApp, short name): a(context) initialises the
// default app; with no backend it only logs.
package y3;

import android.content.Context;
import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void a(Context context) {
        Log.i("FirebaseApp", "initialised (stand-in, no backend) for " + context.getPackageName());
    }
}
