// Stand-in for AdMob's AppOpenAd: a load needs no network and answers "loaded" on the main
// looper. It shows as the interstitial stand-in does: "shown", then "dismissed", on the main looper.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AppOpenAd extends InterstitialAd {
    private AppOpenAd() {
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AppOpenAd", "loaded (stand-in): " + adUnitId);
            // Every load succeeds and onAdFailedToLoad is never called, whereas the SDK can report
            // a failed load, such as when no ad is filled.
            loadCallback.onAdLoaded(new AppOpenAd());
        });
    }
}
