/*
 * Runs once per process before any activity. It saves the application context in a static field,
 * starts Firebase and Analytics, installs StrictMode policies that only log, and starts the AdMob,
 * Audience Network and AppLovin SDKs. Last, it creates the AppOpenManager kept in a static field.
 * clearAppOpenAd drops that manager's loaded app-open ad, so it relies on onCreate having already
 * run.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.utills.AppOpenManager;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import com.google.firebase.FirebaseApp;

public class ApplicationNotification extends Application {
    private static Context appContext;
    private static AppOpenManager appOpenManager;
    public static FirebaseAnalytics firebaseAnalytics;


    public static void clearAppOpenAd() {
        // Reads the static set at the end of onCreate; only the appOpenAd field is cleared, and
        // the manager itself stays.
        if (appOpenManager.appOpenAd != null) {
            appOpenManager.appOpenAd = null;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        FirebaseApp.initializeApp(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

            builder.detectFileUriExposure();
            builder.detectLeakedSqlLiteObjects();
            builder.detectLeakedClosableObjects();
        builder.penaltyLog();
        // This second call replaces the earlier empty VM policy with one that logs file URI
        // exposure and leaked SQLite and closable objects.
        StrictMode.setVmPolicy(builder.build());
        // detectAll covers disk reads and writes as well, and penaltyLog only logs the violations,
        // so none of them stops the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectAll()
                .penaltyLog()
                .build());

        // AdMob Initialization
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs each mediation adapter's name, description and latency once AdMob reports
                // that it has finished starting.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(),
                            status.getLatency()));
                }
            }
        });
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.initializeSdk(this);
        MobileAds.initialize(this);
        appOpenManager = new AppOpenManager(this);

    }
}
