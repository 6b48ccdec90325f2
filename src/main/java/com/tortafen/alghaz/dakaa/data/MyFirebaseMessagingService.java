package com.tortafen.alghaz.dakaa.data;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the push token and keeps it where MainActivity reads it for the upload.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Same file and key that MainActivity reads at launch; renaming either stops the token
        // upload.
        getSharedPreferences("pref_alghaz_game", Context.MODE_PRIVATE).edit()
                .putString("user_android_token", token).apply();
    }
}
