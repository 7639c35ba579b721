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

import e6.a_2;
import e6.b_2;

import java.util.Map;

import y3.c_2;

public class ApplicationNotification extends Application {
    private static Context appContext;
    private static AppOpenManager appOpenManager;
    public static FirebaseAnalytics firebaseAnalytics;


    public static void clearAppOpenAd() {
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

        c_2.a(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

            builder.detectFileUriExposure();
            builder.detectLeakedSqlLiteObjects();
            builder.detectLeakedClosableObjects();
        builder.penaltyLog();
        StrictMode.setVmPolicy(builder.build());
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectAll()
                .penaltyLog()
                .build());

        // AdMob Initialization
        MobileAds.b(this, new e6.c_2() {
            @Override
            public void a(b_2 initializationStatus) {
                Map<String, a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    a_2 status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(),
                            status.b()));
                }
            }
        });
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.initializeSdk(this);
        MobileAds.a(this);
        appOpenManager = new AppOpenManager(this);

    }
}
