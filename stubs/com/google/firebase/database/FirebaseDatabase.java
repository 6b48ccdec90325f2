// Stand-in for Firebase Realtime Database (not served on Maven Central): values are kept under
// their paths in the app's private preferences "firebase_database".
package com.google.firebase.database;

import android.content.Context;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        // Makes a new instance per call; Firebase returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(applicationContext()
                .getSharedPreferences("firebase_database", Context.MODE_PRIVATE), path);
    }

    /** The running application; getInstance takes no context, and ActivityThread is hidden from the SDK. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
