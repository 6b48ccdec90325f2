package com.tortafen.alghaz.dakaa.data;

import android.app.Application;
import android.util.Log;

/**
 * The manifest's application class; the screens report the player's taps to it.
 */
public class ThisApplication extends Application {

    private static ThisApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application has been created.
        instance = this;
    }

    public static ThisApplication getInstance() {
        return instance;
    }

    /** Records one event in the log. */
    public void trackEvent(String category, String action, String label) {
        Log.i(ThisApplication.class.getSimpleName(), category + " | " + action + " | " + label);
    }
}
