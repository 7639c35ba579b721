/*
 * Robolectric test that counts app-open ad shows by the log lines under the AppOpenAd tag that
 * begin with "shown". It checks that an ad is shown only when the app comes back to the front. A
 * first launch shows none, and a second activity opened on top shows none. Each later return shows
 * exactly one.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.utills;

import static org.junit.Assert.assertEquals;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.MainActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.Splash_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /**
     * This counts every matching line logged since the test began, so each expected value below is
     * a running total and not a per-step count.
     */
    private static long shows() {
        return ShadowLog.getLogsForTag("AppOpenAd").stream().filter(l -> l.msg.startsWith("shown")).count();
    }

    @Test
    public void showsOnceEachReturnToFront() {
        ActivityController<Splash_activity> splash = Robolectric.buildActivity(Splash_activity.class).setup();
        Host.settle();
        assertEquals(0, shows());
        // Stopping and restarting the only activity is a trip to the background and back, which is
        // the first return.
        splash.pause().stop();
        splash.restart().resume();
        Host.settle();
        assertEquals(1, shows());
        // another screen opened while the app is in front is not a return
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Splash stops behind MainActivity, but MainActivity is still resumed, so the app never
        // left the front and the count stays at 1.
        splash.pause().stop();
        Host.settle();
        assertEquals(1, shows());
        // MainActivity is now the last visible activity, so its stop and restart is the second
        // return.
        main.pause().stop();
        main.restart().resume();
        Host.settle();
        assertEquals(2, shows());
    }
}
