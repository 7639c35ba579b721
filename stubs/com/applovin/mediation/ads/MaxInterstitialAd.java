// Stand-in for AppLovin's MaxInterstitialAd: a load needs no network and answers "loaded" on the
// main looper; showing posts "displayed" and then "hidden" to the main looper. No content.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ad = new MaxAd();
            Log.i("MaxInterstitialAd", "loaded (stand-in): " + adUnitId);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        main.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(shown);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdHidden(shown);
            }
        });
    }
}
