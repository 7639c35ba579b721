/*
 * Checks the remove-ads offer that every launch of Splash_activity shows, driving each of its
 * buttons and the billing answer that follows. Each test reads three things: the "BillingClient"
 * log lines captured by ShadowLog, the "isPurchased" flag in the "removeAdsPref" preferences, and
 * whether the activity came back recreated without ads. tap is shared by all tests and requires
 * the offer to be the newest dialog. buyAnswered holds the checks common to every answer that
 * counts as paid. An answer must be queued with answerNextFlowWith before the tap so that the flow
 * the tap starts receives it.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.dialog.PurchaseDialog;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Keeps only the message text of the lines under one tag, in logged order, so tests can
     * compare whole lines: index 0 is the flow's answer and index 1 the acknowledgement.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * A missing key reads as false, so a launch where nothing was bought counts as unpaid.
     */
    private static boolean stored(Context c) {
        return c.getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE).getBoolean("isPurchased", false);
    }

    /** Taps the remove-ads dialog's button and lets the billing flow answer. */
    private static Dialog tap(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The offer must still be the newest dialog; a later dialog would make the button lookup
        // hit the wrong window.
        assertTrue(dialog instanceof PurchaseDialog && dialog.isShowing());
        dialog.findViewById(button).performClick();
        // The billing answer arrives after the click, so the dialog's close can only be checked
        // once pending work has run.
        Host.settle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void continueCloses() {
        Splash_activity a = SplashActivityTest.launch().get();
        tap(R.id.btnContinue);
        // Continue never reaches billing, so nothing is logged under the tag.
        assertTrue(log("BillingClient").isEmpty());
        assertFalse(stored(a));
    }

    @Test
    public void purchaseStartsFlowForProductAnsweredUnpaidSoAdsStay() {
        ActivityController<Splash_activity> controller = SplashActivityTest.launch();
        Splash_activity a = controller.get();
        // No answer is queued here, so the first log line records USER_CANCELED for the configured
        // in-app product id.
        tap(R.id.btnPurchase);
        assertEquals("purchase flow for [" + a.getString(R.string.PRODUCT_ID_INAPP) + "] answers "
                + BillingClient.BillingResponseCode.USER_CANCELED, log("BillingClient").get(0));
        assertFalse(stored(a));
        // Same instance: an unpaid answer does not recreate the screen.
        assertSame(a, controller.get());
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner_frame).getVisibility());
        assertTrue(a.admobInterstitial != null && a.appLovinInterstitial.isReady());
    }

    /** The flow answered as the test says: returns the screen as it comes back. */
    private static Splash_activity buyAnswered(int code, String toast) {
        ActivityController<Splash_activity> controller = SplashActivityTest.launch();
        Splash_activity a = controller.get();
        // Queued before the tap so that the flow started by the purchase button gets this code.
        BillingClient.answerNextFlowWith(code);
        Dialog offer = tap(R.id.btnPurchase);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(stored(a));
        // A different instance means the activity was recreated once the purchase was stored.
        Splash_activity back = controller.get();
        assertTrue(back != a);
        assertEquals(View.GONE, back.findViewById(R.id.banner_frame).getVisibility());
        assertNull(back.admobInterstitial);
        assertNull(back.appLovinInterstitial);
        assertEquals(View.VISIBLE, back.findViewById(R.id.button_start).getVisibility());
        // The offer is still the newest dialog, so the recreated screen did not show it again.
        assertSame(offer, ShadowDialog.getLatestDialog());
        return back;
    }

    @Test
    public void purchasedIsAcknowledgedStoredAndAdsGo() {
        buyAnswered(BillingClient.BillingResponseCode.OK, "Purchase Complete");
        // For OK a second line follows the flow's answer and records the acknowledgement.
        assertTrue(log("BillingClient").get(1).startsWith("acknowledged purchase "));
    }

    @Test
    public void alreadyOwnedIsStoredAndAdsGo() {
        buyAnswered(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Item Already owned");
    }

    @Test
    public void purchaseStaysInForceOnNextLaunchAndReturn() {
        ActivityController<Splash_activity> first = SplashActivityTest.launch();
        BillingClient.answerNextFlowWith(BillingClient.BillingResponseCode.OK);
        tap(R.id.btnPurchase);
        // Destroying the first activity makes the next launch a fresh instance that can learn of
        // the purchase only from what was stored.
        first.pause().stop().destroy();
        // Clears the dialog record so the null check covers only the second launch.
        ShadowDialog.reset();
        ActivityController<Splash_activity> next = SplashActivityTest.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, next.get().findViewById(R.id.banner_frame).getVisibility());
        // Leaving and returning is when an app-open ad would appear, so none may be logged as
        // shown.
        next.pause().stop();
        next.restart().resume();
        Host.settle();
        assertTrue(log("AppOpenAd").stream().noneMatch(m -> m.startsWith("shown")));
    }
}
