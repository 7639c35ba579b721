/*
 * Robolectric tests of FirebaseNotificationServiceReciever. The first builds and starts the
 * service with an intent carrying from, title and body extras, then checks that exactly one
 * notification was posted. That notification must keep those texts, cancel itself when tapped, sit
 * on a channel the manager knows, and open Splash_activity. The second calls onMessageReceived
 * directly with a message that has no notification part and expects nothing to be posted. Both
 * tests read their result from the shadow of the Application's NotificationManager.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.Splash_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void pushedMessagePostsNotificationThatOpensSplash() {
        // The title and body extras set here are the exact strings the assertions below expect to
        // find in the notification.
        Intent message = new Intent(Host.app(), FirebaseNotificationServiceReciever.class)
                .putExtra("from", "sender").putExtra("title", "New sets").putExtra("body", "Try them on");
        // startCommand(0, 1) passes flags 0 and start id 1, so the intent reaches onStartCommand
        // after onCreate has run.
        Robolectric.buildService(FirebaseNotificationServiceReciever.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, so getNotification(0) below reads that one and
        // no other.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("New sets", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them on", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The channel must exist on the manager itself. A channel id named only in the
        // notification returns null here and fails the test.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // The shadow exposes the Intent the PendingIntent wraps, so the test can check that it
        // launches an activity and which class it targets.
        ShadowPendingIntent pending = shadowOf(n.contentIntent);
        assertTrue(pending.isActivityIntent());
        assertEquals(Splash_activity.class.getName(), pending.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        FirebaseNotificationServiceReciever service =
                Robolectric.buildService(FirebaseNotificationServiceReciever.class).create().get();
        // The anonymous subclass forces getNotification() to return null, which gives a message
        // that has no notification payload.
        service.onMessageReceived(new RemoteMessage("sender", null, null) {
            @Override
            public Notification getNotification() {
                return null;
            }
        });
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
