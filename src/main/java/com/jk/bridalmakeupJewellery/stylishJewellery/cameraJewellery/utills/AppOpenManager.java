/*
 * Counts started activities through the application's lifecycle callbacks to notice a return from
 * the background, and shows the ad held in appOpenAd on that return. fetchAd and showAd share the
 * loading, showing and appOpenAd state, so only one load runs and only one ad shows at a time.
 * Each ad is used once and cleared before it is shown. The first launch never shows an ad, because
 * wasInBackground starts false.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.utills;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

/**
 * Loads an app-open ad and shows it once each time the app comes back to the front: the first
 * activity started after every activity had stopped. After it is shown (or dropped through
 * ApplicationNotification.clearAppOpenAd) the next one is loaded. Nothing loads or shows once
 * "isPurchased" (removeAdsPref) is stored.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    /**
     * Null while no loaded ad is waiting. A return to the front while it is null starts a load
     * instead, so that return passes without an ad.
     */
    public AppOpenAd appOpenAd;
    private boolean loading;
    private boolean showing;
    private boolean wasInBackground;
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Loading right away gives the first return to the front a chance to find an ad ready.
        fetchAd();
    }

    private boolean isPurchased() {
        return application.getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE)
                .getBoolean("isPurchased", false);
    }

    private void fetchAd() {
        // Blocks a second load while one is in flight or an ad is already waiting. A failed load
        // only clears loading, so the next attempt comes with the next return or dismissal.
        if (loading || appOpenAd != null || isPurchased()) {
            return;
        }
        loading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        loading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        Log.i(TAG, "onAdFailedToLoad: " + error);
                    }
                });
    }

    private void showAd(Activity activity) {
        if (showing || isPurchased()) {
            return;
        }
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before show, so an ad is never shown twice; the dismissal and failure callbacks
        // then load a fresh one.
        appOpenAd = null;
        showing = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showing = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                showing = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the step from zero to one started activities counts. Moving between screens starts
        // the next one before the previous stops, so the count stays above zero.
        if (startedActivities == 1 && wasInBackground) {
            wasInBackground = false;
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // A screen recreated for a configuration change (e.g. a new language) is not a return.
        if (startedActivities == 0 && !activity.isChangingConfigurations()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
