/*
 * Reads and writes one private preferences file, opened once and held statically; missing keys
 * read as false or as the empty string.
 */
package com.drateno.android.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences file.
 */
public class YSharedPreferences {
    private static final String NAME = "drateno_games_sdk";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens the file on first use if init was never called, so every method works without setup.
     */
    private static SharedPreferences get(Context context) {
        if (preferences == null) {
            init(context);
        }
        return preferences;
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, without
     * reporting a failure.
     */
    public static void put(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
