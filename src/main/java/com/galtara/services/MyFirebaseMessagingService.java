/*
 * Logs each incoming Firebase Cloud Messaging message's sender and, for notification messages, its
 * body, then creates an intent for GameActivity with the action "Notification".
 */
package com.galtara.services;

import android.content.Intent;
import android.util.Log;

import com.selvanor.main.GameActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService { 

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // getFrom() gives the sender ID or topic that the message came through.
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // A data-only message has no notification part, so getNotification() returns null.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
        intent
            .setAction("Notification");
    }
}
