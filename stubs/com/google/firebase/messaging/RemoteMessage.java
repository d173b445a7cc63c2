// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// A push message: its sender and, for a notification message, the notification (null for a data-only one).
package com.google.firebase.messaging;

public final class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, Notification notification) {
        this.from = from;
        this.notification = notification;
    }

    public String getFrom() { return from; }
    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String body;

        public Notification(String body) { this.body = body; }

        public String getBody() { return body; }
    }
}
