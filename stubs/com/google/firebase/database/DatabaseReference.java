// Stand-in for Firebase Realtime Database's DatabaseReference: a path whose value is stored in the
// database stand-in's preferences, with the path as the key.
package com.google.firebase.database;

import android.content.SharedPreferences;

public class DatabaseReference {
    private final SharedPreferences store;
    private final String path;

    DatabaseReference(SharedPreferences store, String path) {
        this.store = store;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(store, path + "/" + name);
    }

    public void setValue(Object value) {
        // Stores values as text, so null becomes "null"; Firebase deletes the path on null.
        store.edit().putString(path, String.valueOf(value)).commit();
    }
}
