// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): a Service whose
// message and token callbacks a subclass overrides; nothing delivers messages here but the caller.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
