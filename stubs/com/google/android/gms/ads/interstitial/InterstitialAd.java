// Stand-in for AdMob's InterstitialAd: a load needs no network and answers "loaded" on the main
// looper. No content: showing posts "shown" and then "dismissed" to the main looper, so the
// callback set right after showing is the one told.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    protected FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("InterstitialAd", "loaded (stand-in): " + adUnitId);
            loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i(getClass().getSimpleName(), "shown (stand-in) over " + activity.getClass().getSimpleName());
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) {
                // Only shown and dismissed are posted; no onAdImpression or onAdClicked ever
                // reaches the callback, unlike the SDK.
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
