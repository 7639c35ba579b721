// Stand-in for Firebase Cloud Messaging's service base: with no push backend, a message is
// delivered by starting the service with an intent whose extras EXTRA_FROM, EXTRA_TITLE and
// EXTRA_BODY hold the sender, title and body; it becomes a RemoteMessage handed to
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";

    /**
     * There is no onNewToken here; Firebase also calls that on the service when the registration
     * token changes.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_FROM),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY)));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
