// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// Firebase Cloud Messaging: the service that receives push messages (none arrive here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public IBinder onBind(Intent intent) { return null; }
}
