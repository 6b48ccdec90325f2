// Stand-in for Firebase Messaging's FirebaseMessagingService base class (not served on Maven
// Central): a service that the messaging SDK would hand each new registration token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
