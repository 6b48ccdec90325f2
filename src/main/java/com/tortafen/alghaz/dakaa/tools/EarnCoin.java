package com.tortafen.alghaz.dakaa.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings that outlive a launch: the sound switch (on until turned off) and one flag
 * per earn-coins button that has already paid its reward.
 */
public class EarnCoin {

    /**
     * The same file also holds the push token, so keys here must stay distinct from it.
     */
    private static final String PREFS_NAME = "pref_alghaz_game";
    private static final String KEY_SOUND = "sound_enabled";
    private static final String KEY_EARN_PREFIX = "earn_clicked_";

    private final SharedPreferences preferences;

    public EarnCoin(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSoundEnabled() {
        // Defaults to true, so sound stays on until setStateSound(false) has been stored.
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setStateSound(boolean enabled) {
        preferences.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public static void setIfEarnButtonClicked(Context context, String key, boolean clicked) {
        // The prefix keeps button keys such as Facebook apart from other keys in this file; a key
        // never set reads false.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_EARN_PREFIX + key, clicked).apply();
    }

    public static boolean getIfEarnButtonClicked(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_EARN_PREFIX + key, false);
    }
}
