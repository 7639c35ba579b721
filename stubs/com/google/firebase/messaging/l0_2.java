// Stand-in for Firebase Cloud Messaging's RemoteMessage (short name): n() is the sender (from),
// t() the notification part, whose c() is the title and a() the body.
package com.google.firebase.messaging;

public class l0_2 {
    private final String from;
    private final Notification notification;

    public l0_2(String from, String title, String body) {
        this.from = from;
        this.notification = new Notification(title, body);
    }

    public String n() {
        return from;
    }

    public Notification t() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String c() {
            return title;
        }

        public String a() {
            return body;
        }
    }
}
