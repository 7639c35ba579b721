/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification part into a system
 * notification; tapping it opens Splash_activity. showNotification makes sure the "notifications"
 * channel exists on Android 8 and later. It then picks the PendingIntent flag that the platform
 * version allows and posts the notification under a fixed ID. Messages with only data are logged
 * and nothing is shown.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.Splash_activity;

public class FirebaseNotificationServiceReciever extends FirebaseMessagingService {
    private void showNotification(String title, String body) {
        // Intent to open the app when the notification is clicked
        Intent intent = new Intent(this, Splash_activity.class);
        // With CLEAR_TOP, if Splash_activity is already in the task, the activities above it are
        // closed instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android 8 a notification is shown only on a channel that exists.
        String channelId = "notifications";
        // Creating a channel whose ID already exists does not add a second one, so calling this
        // for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE
            // is used there; older versions use FLAG_UPDATE_CURRENT instead.
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.drawable.icon);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The fixed ID 0 means each new notification replaces the one before, so at most one
            // is shown at a time.
            notificationManager.notify(0, notificationBuilder.build());

        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.drawable.icon);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());

        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Notification messages reach this method while the app is in the foreground; in the
        // background the system shows them itself without calling it.
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // A data-only message has no notification part.
        if (remoteMessage.getNotification() != null) {
            Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }
}
