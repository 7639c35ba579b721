/*
 * Exercises the launcher screen through its real launch intent: consent, ads, the start button's
 * permission paths, language choice, the privacy and exit dialogs. launch is shared with
 * PurchaseTest and returns the controller so callers can tell when the activity is recreated.
 * Three shadows script the consent SDK for one test: consent is required, the form's load succeeds
 * or fails, and the shown form is dismissed with an error. Results come back on the main looper,
 * so every test idles or settles before checking.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.ApplicationNotification;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.dialog.PurchaseDialog;
import app.stickers.PrivacyPolicyDialogFragment;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters: startAndDeny sends one result code per entry, in this order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    /** Starts the launcher activity the way the system does and lets consent and ads settle. */
    static ActivityController<Splash_activity> launch() {
        // Resolving the launcher from the manifest makes every test fail if a different activity
        // becomes the entry point.
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        assertEquals(Splash_activity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Splash_activity> controller =
                Robolectric.buildActivity(Splash_activity.class, intent).setup();
        Host.settle();
        return controller;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launchShowsStartScreenAdsAndRemoveAdsDialog() {
        Splash_activity a = launch().get();
        assertNotNull(ApplicationNotification.firebaseAnalytics);
        assertTrue(shown(a, R.id.button_start) && shown(a, R.id.btnStarttext) && shown(a, R.id.caution));
        assertEquals(View.GONE, a.findViewById(R.id.loadingg).getVisibility());
        // Exactly one child: the banner is added once to its frame.
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.banner_frame)).getChildCount());
        assertNotNull(a.admobInterstitial);
        assertTrue(a.appLovinInterstitial.isReady());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The remove-ads offer is on screen after every plain launch.
        assertTrue(dialog instanceof PurchaseDialog && dialog.isShowing());
    }

    /** Consent is required, so its form is loaded and shown. */
    @Implements(ConsentInformation.class)
    public static class ShadowConsentRequired {
        /**
         * Forces the consent status so the activity goes on to load a form.
         */
        @Implementation
        protected int getConsentStatus() {
            return ConsentInformation.ConsentStatus.REQUIRED;
        }

        /**
         * With a form reported available, the activity calls loadConsentForm.
         */
        @Implementation
        protected boolean isConsentFormAvailable() {
            return true;
        }
    }

    /** Offline, the form fails to load (answering three loads at most); else it loads. */
    @Implements(UserMessagingPlatform.class)
    public static class ShadowConsentFormLoad {
        /**
         * Static so both launches in the one test see the same flag and count; loads counts only
         * offline calls.
         */
        static boolean offline;
        static int loads;

        @Implementation
        protected static void loadConsentForm(Context context, UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
                                              UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
            if (!offline) {
                // Posted to the main looper so success arrives asynchronously, with a form built
                // by reflection whose show is replaced below.
                new Handler(Looper.getMainLooper()).post(() -> success.onConsentFormLoadSuccess(ReflectionHelpers.callConstructor(ConsentForm.class)));
            } else if (++loads <= 3) {
                new Handler(Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(new FormError(2, "offline")));
            }
        }
    }

    /** The form is dismissed with an error, so consent is not obtained. */
    @Implements(ConsentForm.class)
    public static class ShadowConsentFormError {
        @Implementation
        protected void show(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
            // Every shown form reports dismissal with error code 1, so consent is never obtained.
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(new FormError(1, "internal error")));
        }
    }

    @Test
    @Config(shadows = {ShadowConsentRequired.class, ShadowConsentFormLoad.class, ShadowConsentFormError.class})
    public void consentFormFailureStillShowsStartScreen() {
        ShadowConsentFormLoad.offline = true;
        Splash_activity a = launch().get();
        // One load after the offline launch: a failure leads straight to the start screen, with no
        // retry.
        assertEquals(1, ShadowConsentFormLoad.loads);
        assertTrue(shown(a, R.id.button_start) && shown(a, R.id.btnStarttext));

        // Online the form loads, is shown and fails on dismissal; the start screen must still
        // appear.
        ShadowConsentFormLoad.offline = false;
        a = launch().get();
        assertTrue(shown(a, R.id.button_start) && shown(a, R.id.btnStarttext));
    }

    @Test
    public void startWithPermissionsShowsInterstitialThenOpensMain() {
        // With both permissions granted, the start button skips the request and goes to the ad.
        Host.grant(PERMS);
        Splash_activity a = launch().get();
        a.findViewById(R.id.button_start).performClick();
        assertEquals("This application contain Advertisements!", ShadowToast.getTextOfLatestToast());
        // The interstitial path finishes asynchronously; only then is MainActivity's start
        // recorded.
        Host.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps start and answers the system's permission request with every permission denied. */
    private static void startAndDeny(Splash_activity a) {
        a.findViewById(R.id.button_start).performClick();
        // The permission request is started as an activity, and its result is fed back the way the
        // system builds it: names and results extras in matching order.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        Host.idle();
    }

    @Test
    public void startDeniedShowsToast() {
        Splash_activity a = launch().get();
        startAndDeny(a);
        assertEquals("Application might not run without this permission", ShadowToast.getTextOfLatestToast());
        // After a denial nothing further is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startRationaleShowsAttentionWhoseOkOpensSettings() {
        Splash_activity a = launch().get();
        // A rationale for the camera turns the denial into the attention dialog rather than a
        // plain toast.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        startAndDeny(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.attention), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries a "package" URI naming this app, so its details page opens.
        assertEquals(Uri.fromParts("package", a.getPackageName(), null), settings.getData());
    }

    @Test
    public void languageChoiceLogsAppliesRtlRecreatesAndLaterScreensKeepIt() {
        // The test changes the process default locale; finally restores it even when an assertion
        // fails.
        Locale before = Locale.getDefault();
        try {
            ActivityController<Splash_activity> controller = launch();
            Splash_activity a = controller.get();
            a.findViewById(R.id.iv_languageSupport).performClick();
            Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
            // The language popup lists 12 entries.
            assertEquals(12, menu.size());
            // Cleared so that the language event is the first one recorded.
            FirebaseAnalytics.recorded.clear();
            menu.performIdentifierAction(R.id.al_arabia, 0);
            Host.settle();
            assertEquals("select_content {content_type=Language Selection, item_category=arabic, item_id=ar}",
                    FirebaseAnalytics.recorded.get(0));
            // A new instance from the same controller shows the choice recreated the activity.
            Splash_activity recreated = controller.get();
            assertTrue(recreated != a);
            assertRtl(recreated);
            // a later start: only what was stored is left
            Locale.setDefault(before);
            // Resources are reset to the old locale too, so MainActivity can be Arabic and
            // right-to-left only through what the app stored.
            Resources res = Host.app().getResources();
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(before);
            config.setLayoutDirection(before);
            res.updateConfiguration(config, res.getDisplayMetrics());
            assertRtl(Robolectric.buildActivity(MainActivity.class).setup().get());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void assertRtl(Activity a) {
        // Only the first locale of the configuration is checked.
        assertEquals("ar", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, a.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void privacyDialogShowsAppNameMessageAndLinkOkCloses() {
        Splash_activity a = launch().get();
        a.privacyButton.performClick();
        Host.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(a.getString(R.string.optin_message), shadowOf(dialog).getMessage().toString());
        dialog.findViewById(R.id.link_tv).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link opens the privacy URL in a VIEW intent.
        assertEquals(Uri.parse(PrivacyPolicyDialogFragment.privacyUrl), browser.getData());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensExitDialogWhoseNoCloses() {
        Splash_activity a = launch().get();
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you really want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // button1 is the positive "Exit"; button2, the negative one, only closes the dialog.
        assertEquals("Exit", ((TextView) dialog.findViewById(android.R.id.button1)).getText());
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        // Closing with the negative button leaves the activity running.
        assertFalse(a.isFinishing());
    }
}
