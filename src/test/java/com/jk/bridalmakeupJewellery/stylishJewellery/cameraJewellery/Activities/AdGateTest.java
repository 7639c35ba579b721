/*
 * Exercises the ad gate in front of the face placer and the panels. stepUntil runs the main looper
 * one task at a time, so the state just after a click, before the ad is dismissed, can still be
 * checked. afterTheAd wraps one odd-counter click, and the tests then check that the next, even,
 * click passes through with the same ad object.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import host.AdFailingToShow;
import host.Host;
import host.ServerRule;

/**
 * The editor's ad gates: with the editor ad loaded, an odd counter shows it and the follow-up
 * comes once it is dismissed (the ad is cleared when shown and reloaded after); an even counter
 * goes straight through. Each path counts once, also when the ad fails to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Runs main-looper tasks one at a time, waiting for background work, until the condition holds. */
    private static void stepUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A 10-second deadline; the assertion fails the test once it is passed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            // When idle, sleeping lets background threads post their work instead of spinning;
            // otherwise exactly one task runs, so the condition is checked after each task.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** An odd click: nothing happens until the ad has been shown; then the follow-up, then the reload. */
    private static void afterTheAd(EditImageActivity a, View button, BooleanSupplier followUp) throws Exception {
        int count = a.adCounter;
        // Preconditions: the counter is odd and an ad is loaded.
        assertEquals(1, count % 2);
        assertNotNull(a.editorAd);
        button.performClick();
        // Straight after the click the follow-up must not have happened yet, because it waits on
        // the ad.
        assertFalse(followUp.getAsBoolean());
        stepUntil(followUp);
        assertNull(a.editorAd);
        assertEquals(count + 1, a.adCounter);
        // The reload happens after the follow-up, so the new ad is checked only once the looper is
        // idle.
        Host.idle();
        assertNotNull(a.editorAd);
    }

    @Test
    public void facePlacerShowsTheAdOnOddCountsOnly() throws Exception {
        EditImageActivity a = EditorToolsTest.open();
        afterTheAd(a, a.faceButton, () -> shadowOf(a).peekNextStartedActivity() != null);
        // peek leaves the started activity in place; this call consumes it, so the later peek sees
        // only the next start.
        shadowOf(a).getNextStartedActivity();

        // The counter is now 2, which is even, so the click goes straight through and the same ad
        // object is kept.
        Object ad = a.editorAd;
        a.faceButton.performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertSame(ad, a.editorAd);
        assertEquals(3, a.adCounter);
    }

    @Test
    public void panelsShowTheAdOnOddCountsOnly() throws Exception {
        EditImageActivity a = EditorToolsTest.open();
        afterTheAd(a, a.beautyButton, () -> a.beautyLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, EditImageActivity.editMode);

        Object ad = a.editorAd;
        // With an even counter, the sticker panel opens at once and the beauty panel is set
        // INVISIBLE.
        a.jewelleryButton.performClick();
        assertEquals(View.VISIBLE, a.stickersLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.beautyLayout.getVisibility());
        assertSame(ad, a.editorAd);
        assertEquals(3, a.adCounter);

        a.findViewById(com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R.id.back_btn).performClick();
        Host.idle();
        // The counter is 3 again, so this jewellery click goes through the ad.
        afterTheAd(a, a.jewelleryButton, () -> a.stickersLayout.getVisibility() == View.VISIBLE);
    }

    /** A loaded ad that then fails to show: the click goes through all the same, and the ad is replaced. */
    @Test
    public void anAdThatFailsToShowStillLetsTheClickThrough() throws Exception {
        EditImageActivity a = EditorToolsTest.open();
        a.editorAd = new AdFailingToShow();
        afterTheAd(a, a.beautyButton, () -> a.beautyLayout.getVisibility() == View.VISIBLE);
        // The first path leaves the counter at 2; bumping it to 3 by hand makes the face click odd
        // again.
        a.adCounter++;
        a.editorAd = new AdFailingToShow();
        afterTheAd(a, a.faceButton, () -> shadowOf(a).peekNextStartedActivity() != null);
    }
}
