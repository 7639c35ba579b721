/*
 * Runs the app's splash screen, which works through consent, updates, billing and the start
 * button. onCreate starts three asynchronous jobs: a user-consent check, an immediate Play update
 * check and a billing connection. Whichever consent callback finishes decides whether banner and
 * interstitial ads load, based on the "isPurchased" flag in the "removeAdsPref" preferences, and
 * then calls showStartScreen to reveal the start button. Tapping start requests media or storage
 * permissions, shows an AdMob interstitial if one is loaded, otherwise an AppLovin one if ready,
 * and opens MainActivity. A successful purchase reported to purchasesListener is acknowledged, the
 * flag is saved and the activity is recreated so the next instance takes the ad-free branches.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.ApplicationNotification;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import base.DialogUtils;

import dialog.DialogBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import permissions.PermissionCallback;

import pl.droidsonroids.gif.GifImageView;

import app.stickers.PrivacyPolicyDialogFragment;

import app.dialog.PurchaseDialog;

import util.ListUtils;

/**
 * Implements MaxAdListener so that the appLovinInterstitial created in loadAppLovinInterstitial
 * reports its load, show and hide events straight back to this activity.
 */
public class Splash_activity extends DialogUtils implements MaxAdListener {

    /**
     * Holds the form loaded by loadConsentForm, which shows it at once when the consent status is
     * REQUIRED or UNKNOWN.
     */
    private ConsentForm consentForm;
    public String productId = "remove_ads";
    /**
     * Stays null until the queryProductDetails callback receives a non-empty list; startPurchase
     * builds its billing flow from it.
     */
    private ProductDetails productDetails ;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    ImageView buttonStart;
    public ImageView privacyButton;
    GifImageView loadingGif;
    /**
     * Points at the "removeAdsPref" file and is assigned in onCreate only after initConsent and
     * connectBilling have been started; isPurchased reads it from their later callbacks.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ConsentInformation consentInformation;
    ImageView languageButton;
    /**
     * Set to the newest instance in onCreate and returned by getInstance; it is null until the
     * first onCreate runs.
     */
    public static Splash_activity instance;
    private final String TAG = "SplashActivity";
    TextView cautionText;
    private BillingClient billingClient;
    /**
     * Holds the last purchase passed to onPurchaseUpdated, whatever its state; onPurchaseComplete
     * acknowledges this one.
     */
    private Purchase pendingPurchase;

    /**
     * Counts consecutive AppLovin load failures for the backoff in onAdLoadFailed, and onAdLoaded
     * sets it back to zero.
     */
    private int retryCount;
    /**
     * Both interstitial fields are checked for null by the start button; admobInterstitial is set
     * only by a successful load and cleared on failure, once shown, or by hideAds.
     */
    public MaxInterstitialAd appLovinInterstitial;
    public InterstitialAd admobInterstitial;
    private FirebaseAnalytics analytics;
    /**
     * The container that receives the AdView from loadBannerAd; hideAds hides the whole container.
     */
    private FrameLayout bannerFrame;

    /**
     * Kept in a field so that the Exit button's listener, created before the dialog is shown, can
     * dismiss it.
     */
    public DialogBuilder exitDialog;
    /**
     * Called on the UI thread from onPurchaseUpdated. It acknowledges pendingPurchase and then
     * setPurchased, which saves the flag and recreates the activity, so the acknowledgement
     * request is sent before the recreate.
     */
    private void onPurchaseComplete() {

     Toast.makeText(getApplicationContext(), "Purchase Complete", Toast.LENGTH_SHORT).show();
     consumePurchase(pendingPurchase);
        setPurchased(true);

    }
    /**
     * Nulling both interstitial references makes the start button skip the ad branches and go
     * straight to MainActivity; the banner container is hidden and the app-open ad cleared too.
     */
    private void hideAds() {
        admobInterstitial = null;
        appLovinInterstitial = null;
        bannerFrame.setVisibility(View.GONE);
        ApplicationNotification.clearAppOpenAd();
    }
    TextView startButtonText;
    /**
     * Starts a flow only when an update is available and the IMMEDIATE type is allowed, using
     * request code 100; a SendIntentException is swallowed, so the splash carries on as if no
     * update existed.
     */
    private void startUpdateIfAvailable(AppUpdateManager appUpdateManager, AppUpdateInfo info) {

        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            info,
                            this,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(),
                            100);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }
    }

    /**
     * Builds an AdMob banner whose unit id comes from a string resource, adds it to bannerFrame,
     * sizes it to the screen width and loads it; the listener only logs load results.
     */
    private void loadBannerAd() {
        // Create ad
        BaseAdView bannerAdView  = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_frames));
        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {super.onAdClicked();}

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("admobAd", "onAdFailedToLoad: "+adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobAd", "onAdLoaded: ");
            }
        });
        bannerFrame.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size and unit id have to be set before loadAd, which is why getScreenAdSize is
        // applied here, before the request is sent.
        bannerAdView.setAdSize(getScreenAdSize());
        bannerAdView.loadAd(adRequest);
    }
    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * isPurchased in the recreated activity already sees the new value.
     */
    private void setPurchased(Boolean isAdsRemoved) {

        prefsEditor.putBoolean("isPurchased", isAdsRemoved);
        prefsEditor.apply();
        recreate();
    }
    /**
     * Shown from onPermissionRationale; OK opens this app's system settings through
     * openAppSettings, and Cancel only closes the dialog.
     */
    private void showPermissionDeniedDialog(){

        AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.messageperm);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                openAppSettings(Splash_activity.this);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Loads asynchronously, so admobInterstitial stays null until onAdLoaded; a start tap before
     * that falls back to AppLovin or goes straight to MainActivity.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                getResources().getString(R.string.admob_interstitial_start), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });
    }
    /**
     * Registered on billingClient in connectBilling, it receives the result of every
     * launchBillingFlow. OK with a list passes each purchase on; ITEM_ALREADY_OWNED marks the app
     * purchased without acknowledging anything; a cancel or any other code is only logged.
     */
    private final PurchasesUpdatedListener purchasesListener = (billingResult, purchases) -> {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                onPurchaseUpdated(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(getApplicationContext(), "Item Already owned", Toast.LENGTH_SHORT).show();
            setPurchased(true);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated: Purchase Canceled");
        } else {
            Log.i(TAG, "onPurchasesUpdated: Error");
        }
    };

    /**
     * Only the PURCHASED state completes the purchase, so a PENDING one is stored but changes
     * nothing. runOnUiThread keeps the toast and recreate on the main thread whatever thread
     * delivers the callback.
     */
    private void onPurchaseUpdated(Purchase purchase) {

        pendingPurchase = purchase;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            runOnUiThread(this::onPurchaseComplete);
        }
    }

    /**
     * Converts the screen width from pixels to dp because the adaptive banner API takes dp. For
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getScreenAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Returns whichever instance ran onCreate last, or null if none has.
     */
    public static Splash_activity getInstance() {

        return instance;
    }
    /**
     * Acknowledges the purchase rather than consuming it, so the product stays owned; this only
     * happens for a PURCHASED purchase not yet acknowledged, and the result is only logged.
     */
    private void consumePurchase(Purchase purchase) {

        Log.e("TAG_INAPP","handlePurchase : $purchase");
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult ro) {
                        int response = ro.getResponseCode();
                        String debugMessage = ro.getDebugMessage();
                        Log.e("TAG_INAPP","response code: " + response)
                        ;Log.e("TAG_INAPP","debugMessage : " + debugMessage)
                        ;}
                };
                billingClient.acknowledgePurchase(acknowledgeParams, listener);
            }
        }
    }
    /**
     * super is not called, so Back never finishes the activity directly; it always goes through
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }

    /**
     * A new dialog is built on every call and stored before show() so the Exit listener can reach
     * it. System.exit(0) ends the whole process rather than just this activity, and the negative
     * button only closes the dialog.
     */
    public void showExitDialog(){

        exitDialog = new DialogBuilder(Splash_activity.this, DialogBuilder.Orientation.HORIZONTAL)
                .setHeaderColor(R.color.textbackcolor)
                .setTitleColor(getResources().getColor(R.color.textbackcolor))
                .setButtonColor(getResources().getColor(R.color.textbackcolor))
                .setTextColor(Color.BLACK)
                .setButtonTextColor(Color.WHITE)
                .setTitle("Exit")
                .setMessage("Do you really want to exit?")
                .setPositiveButton("Exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        exitDialog.dismiss();
                        System.exit(0);
                    }
                })
                .setNegativeButton(android.R.string.no, null);
        exitDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Consent is requested before the views below are looked up; its callbacks call
        // showStartScreen, which uses those views, so they must arrive after onCreate has assigned
        // them.
        initConsent();
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Only the success listener is attached, so a failed update-info request is ignored and
        // the splash continues.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> startUpdateIfAvailable(appUpdateManager, info));
        connectBilling();
        instance = this;
        buttonStart = findViewById(R.id.button_start);
        privacyButton = findViewById(R.id.privacy);
        startButtonText = findViewById(R.id.btnStarttext);
        cautionText = findViewById(R.id.caution);
        loadingGif = findViewById(R.id.loadingg);
        versionLabel = findViewById(R.id.version);
        versionLabel.setText("Version : 49");
        bannerFrame = findViewById(R.id.banner_frame);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Writes back the stored value, or false when none exists, so the key is always present
        // after the first launch without changing an existing purchase.
        prefsEditor.putBoolean("isPurchased", prefs.getBoolean("isPurchased",false));
        prefsEditor.apply();
        // Logs a SELECT_CONTENT analytics event, then requests permissions that depend on the SDK
        // level; the granted, denied and rationale handlers are the same in both branches.
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle startBtnBundle = new Bundle();
                startBtnBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "start_Button_Click");
                startBtnBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash_Start_Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, startBtnBundle);
                    // API 33 is Android 13, where READ_MEDIA_IMAGES replaces the external-storage
                    // permissions requested in the else branch.
                    if (Build.VERSION.SDK_INT >= 33) {
                        final String[] perm = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
                        requestPermissions(perm, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // Navigation for an AdMob ad happens only in the dismiss or
                                // fail-to-show callbacks, so MainActivity opens after the ad
                                // closes; onAdShowedFullScreenContent clears the field so the same
                                // ad is never shown twice.
                                if (admobInterstitial != null) {
                                    Toast.makeText(Splash_activity.this, "This application contain Advertisements!", Toast.LENGTH_SHORT).show();
                                    admobInterstitial.show(Splash_activity.this);
                                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            // Called when ad fails to show.
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            admobInterstitial = null;
                                            startActivity(new Intent(Splash_activity.this, MainActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            admobInterstitial = null;
                                            // Called when ad is shown.
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                } else {
                                    // showAd is followed at once by startActivity, so MainActivity
                                    // opens without waiting for onAdHidden; with no ready ad, it
                                    // opens directly.
                                    if(appLovinInterstitial != null && appLovinInterstitial.isReady()){
                                        appLovinInterstitial.showAd();
                                        Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                            @Override
                            public void onPermissionDenied() {
                                // A denial only shows a toast and leaves the user on the splash,
                                // where tapping start asks again.
                                Toast.makeText(Splash_activity.this, "Application might not run without this permission", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onPermissionRationale() {
                                showPermissionDeniedDialog();
                            }
                        });
                    } else {
                        // Below API 33, camera and both external-storage permissions are
                        // requested; the handlers that follow repeat the API 33 branch.
                        final String[] perm = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(perm, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                if (admobInterstitial != null) {
                                    Toast.makeText(Splash_activity.this, "This application contain Advertisements!", Toast.LENGTH_SHORT).show();
                                    admobInterstitial.show(Splash_activity.this);
                                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            // Called when ad fails to show.
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            admobInterstitial = null;
                                            startActivity(new Intent(Splash_activity.this, MainActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            admobInterstitial = null;
                                            // Called when ad is shown.
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                                } else {
                                    if(appLovinInterstitial != null && appLovinInterstitial.isReady()){
                                        appLovinInterstitial.showAd();
                                        Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(Splash_activity.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                Toast.makeText(Splash_activity.this, "Application might not run without this permission", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionRationale() {
                                showPermissionDeniedDialog();
                            }
                        });
                    }
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the privacy dialog through the framework fragment manager with an empty
                // tag.
                PrivacyPolicyDialogFragment newFragment = new PrivacyPolicyDialogFragment();
                newFragment.show(getFragmentManager(),"");
            }
        });
        // Wraps this activity in the PopupMenu style so the language menu is drawn with that
        // theme.
        popupContext = new ContextThemeWrapper(this, R.style.PopupMenu);

        languageButton = findViewById(R.id.iv_languageSupport);
        languageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap builds a fresh popup from language_menu; the listener is attached after
                // show() but before any item can be picked.
                PopupMenu popupMenu = new PopupMenu(popupContext, v);
                popupMenu.inflate(R.menu.language_menu);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every language item logs a SELECT_CONTENT event with its language code
                        // and name, then calls setLanguage with that same code, e.g. the Arabic
                        // item sends "ar".
                        if (item.getItemId() == R.id.def_english) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "en");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "english");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("en");
                            return true;
                        } else if (item.getItemId()==R.id.al_arabia) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ar");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "arabic");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("ar");
                            return true;
                        } else if(item.getItemId()==R.id.bangali) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "bn");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "bangali");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("bn");
                            return true;
                        } else if(item.getItemId()==R.id.german) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "de");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "german");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("de");
                            return true;
                        } else if(item.getItemId()==R.id.persian) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "fa");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "persian");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("fa");
                            return true;
                        } else if(item.getItemId()==R.id.french) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "fr");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "French");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("fr");
                            return true;
                        } else if(item.getItemId()==R.id.hindi) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "hi");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "hindi");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("hi");
                            return true;
                        } else if(item.getItemId()==R.id.marathi) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "mr");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "mrathi");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("mr");
                            return true;
                        } else if(item.getItemId()==R.id.dutch) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "nl");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "dutch");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("nl");
                            return true;
                        }else if(item.getItemId()==R.id.port) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "pt");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "port");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("pt");
                            return true;
                        } else if(item.getItemId()==R.id.tamil) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ta");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "tamil");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("ta");
                            return true;
                        } else if(item.getItemId()==R.id.urdu) {
                            Bundle defaultLanguageBundle = new Bundle();
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ur");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "urdu");
                            defaultLanguageBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, defaultLanguageBundle);
                            setLanguage("ur");
                            return true;
                        }
                        // Ids that match no language item fall through to the normal options-menu
                        // handling.
                        return onOptionsItemSelected(item);
                    }
                });
            }
        });
    }

    /**
     * Builds the client with purchasesListener and pending purchases enabled, then connects.
     * Product details are queried only when setup returns OK; a disconnect is ignored and no
     * reconnect is attempted.
     */
    public void connectBilling() {
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void initConsent(){

        final String DEVICE_ID = "9108F8D6D05A4FB4D118DACE261CAE4C";
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(DEVICE_ID)
                .build();
        // Requests consent information with the user not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        // On success a form is loaded when one is available, and a NOT_REQUIRED status loads ads,
        // unless purchased, and opens the start screen. On failure, ads load the same way and the
        // start screen still opens.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {

                        Log.i(TAG, "->onConsentInfoUpdateSuccess");
                        if (consentInformation.isConsentFormAvailable()) {
                            Log.i(TAG, "->ConsentFormAvailable->"+consentInformation.isConsentFormAvailable());
                            loadConsentForm();
                        }
                        if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            Log.i(TAG, "->ConsentFormAvailable->1");
                            if(!isPurchased()){
                                loadBannerAd();
                                loadInterstitialAd();
                                loadAppLovinInterstitial();
                            }else{
                                hideContentForPurchased();
                            }
                            showStartScreen();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {

                        Log.i(TAG, "->onConsentInfoUpdateFailure->"+formError.getErrorCode());
                        if(!isPurchased()) {
                            loadBannerAd();
                            loadInterstitialAd();
                            loadAppLovinInterstitial();
                        }else{
                            hideContentForPurchased();
                        }
                        showStartScreen();
                    }
                });
    }
    /**
     * With status OBTAINED, ads load, unless purchased, and the start screen opens at once. With
     * REQUIRED or UNKNOWN, the form is shown, and on dismissal ads load only if the status has
     * become OBTAINED, though the start screen always opens. A load failure opens the start screen
     * with no ads loaded.
     */
    public void loadConsentForm() {

        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm formm) {

                Log.i(TAG, "->formLoadSuccess->Success");
                consentForm = formm;
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    Log.i(TAG, "->ConsentStatus->3");
                    if(!isPurchased()) {
                        loadBannerAd();
                        loadInterstitialAd();
                        loadAppLovinInterstitial();
                    }else{
                        hideContentForPurchased();
                    }
                    showStartScreen();
                }
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    Log.i(TAG, "->ConsentStatus->2");
                    consentForm.show(Splash_activity.this,
                            new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(@Nullable FormError formError) {
                                    if (consentInformation.getConsentStatus() ==
                                            ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.i(TAG, "->ConsentStatus on Dismissed->3");
                                        if (!isPurchased()) {
                                            loadBannerAd();
                                            loadInterstitialAd();
                                            loadAppLovinInterstitial();
                                        } else {
                                            hideContentForPurchased();
                                        }
                                    }
                                    showStartScreen();
                                }
                            });
                }
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                    Log.i(TAG, "->ConsentStatus->0");
                    consentForm.show(Splash_activity.this,
                            new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(@Nullable FormError formError) {
                                    if (consentInformation.getConsentStatus() ==
                                            ConsentInformation.ConsentStatus.OBTAINED) {
                                        if (!isPurchased()) {
                                            loadBannerAd();
                                            loadInterstitialAd();
                                            loadAppLovinInterstitial();
                                        } else {
                                            hideContentForPurchased();
                                        }
                                    }
                                    showStartScreen();
                                }
                            });
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                showStartScreen();
                Log.i(TAG, "->formLoadFail->"+formError.getMessage());
            }
        });
    }
    /**
     * Depends on productDetails from queryProductDetails; a NullPointerException raised while
     * building or launching the flow is caught and ignored, so no purchase screen appears. The
     * result arrives in purchasesListener.
     */
    public void startPurchase() {

        /*
         * "productDetails" is filled in by queryProductDetails()
         */
        try {

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ListUtils.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

            // Launch the billing flow
            billingClient.launchBillingFlow(this, billingFlowParams);
        }
        catch (NullPointerException e){

        }
    }

    /**
     * Reveals the start button and hides the loading animation. For an unpurchased app it also
     * shows PurchaseDialog and the caution text, but only while the activity is neither finishing
     * nor destroyed; a BadTokenException from showing the dialog is caught so the splash still
     * works.
     */
    void showStartScreen(){

        buttonStart.setVisibility(View.VISIBLE);
        startButtonText.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.GONE);
        if(!isPurchased()) {
            try {
                if (!this.isFinishing() && !isDestroyed()) {
                    PurchaseDialog purchaseDialog = new PurchaseDialog(this);
                    purchaseDialog.show();
                    cautionText.setVisibility(View.VISIBLE);
                }
            }catch (WindowManager.BadTokenException e) {

            }
        }
    }
    TextView versionLabel;
    Context popupContext;
    /**
     * Asks for one in-app product whose id comes from the PRODUCT_ID_INAPP string resource. The
     * first returned entry is stored in productDetails, and an empty list is only logged, leaving
     * productDetails unchanged.
     */
    public void queryProductDetails() {

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ListUtils.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(getResources().getString(R.string.PRODUCT_ID_INAPP))
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<ProductDetails> productDetailsList) {
                        if (!productDetailsList.isEmpty()) {
                            productDetails = productDetailsList.get(0);
                            runOnUiThread(() -> Log.e("s","queryProduct: sdkfjghdsfjkgfd      PRODUCT AVAILABLE"));
                        } else {
                            Log.e("TAG", "onProductDetailsResponse: No products");
                        }
                    }
                }
        );
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // A successful load resets the backoff, so the next failure waits 2 seconds again.
        retryCount = 0;
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) { }

    @Override
    public void onAdClicked(final MaxAd maxAd) { }

    /**
     * Loads the next ad as soon as one is closed, so the field can be shown again later.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd) {
        appLovinInterstitial.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // Retry with an exponentially growing delay, capped at 64 seconds
        retryCount++;
        // The delay is 2 to the power of the failure count, capped at 2^6: failure 1 waits 2 s,
        // failure 3 waits 8 s, and failure 6 or later waits 64 s.
        final long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appLovinInterstitial.loadAd();
            }
        }, delayMillis);
    }

    /**
     * A failed display discards nothing but asks for a fresh load, so a later start tap can try
     * again.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        appLovinInterstitial.loadAd();
    }
    /**
     * Creates a new interstitial on every call, registers this activity as its listener and starts
     * the first load; the backoff and reload callbacks above then keep it filled.
     */
    public void loadAppLovinInterstitial(){
        appLovinInterstitial = new MaxInterstitialAd("YOUR_APPLOVIN_AD_UNIT_ID", this);
        appLovinInterstitial.setListener(this);// Load the first ad
        appLovinInterstitial.loadAd();
    }
    /**
     * Posts hideAds to the UI thread so the banner container is changed on the main thread
     * whichever consent callback calls this.
     */
    public void hideContentForPurchased() {
        runOnUiThread(() -> hideAds());
        Log.d("testing in-app", "hide content item purchased");
    }
    /**
     * Returns false when the key is missing; prefs must already be assigned in onCreate before
     * this is called.
     */
    public boolean isPurchased() {
        return prefs.getBoolean("isPurchased", false);
    }
}
