/*
 * Test double for InterstitialAd whose show never displays anything. Instead it posts
 * onAdFailedToShowFullScreenContent with a new AdError to the main looper, so the callback fires
 * only once the test idles that looper.
 */
package host;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded interstitial that then fails to show, and tells its callback so on the main looper. */
public class AdFailingToShow extends InterstitialAd {
    @Override
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
    }
}
