// Stand-in for AndroidX NotificationCompat (androidx.core.app.NotificationCompat); its builder e_2
// hands on to the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class r_2 {
    private r_2() {
    }

    public static class e_2 {
        private final Notification.Builder builder;

        // NotificationCompat.Builder(Context, String channelId)
        public e_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        // setContentTitle
        public e_2 k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // setContentText
        public e_2 j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        // setAutoCancel
        public e_2 f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        // setSmallIcon
        public e_2 u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // setContentIntent
        public e_2 i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // build
        public Notification b() {
            return builder.build();
        }
    }
}
