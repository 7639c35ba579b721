// Stand-in for Firebase Cloud Messaging's RemoteMessage: the sender and the notification part
// (title and body).
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String title, String body) {
        this.from = from;
        this.notification = new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        // Never null here, even without a title or body; Firebase returns null for a data-only
        // message.
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
