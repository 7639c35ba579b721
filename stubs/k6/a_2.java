// Stand-in for AdMob's interstitial ad under its short name; it holds the logic its readable
// twin com.google.android.gms.ads.interstitial.InterstitialAd (a subclass) renames; AppOpenAd
// shows through it too. No content: showing posts "shown" and then "dismissed" to the main looper,
// so the callback set right after showing is the one told. b(...) is load, c(callback) sets the
// callback, e(activity) shows.
package k6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import z5.g_2;
import z5.l_2;

public class a_2 {
    protected FullScreenContentCallback callback;

    protected a_2() {
    }

    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        InterstitialAd.load(context, adUnitId, request, loadCallback);
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Log.i(getClass().getSimpleName(), "shown (stand-in) over " + activity.getClass().getSimpleName());
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        main.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
