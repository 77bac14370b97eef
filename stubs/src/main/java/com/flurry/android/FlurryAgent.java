package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's agent: the app's Flurry session, started with its API key, and who the user
 * is.
 */
public class FlurryAgent {
    private static String apiKey;

    public static void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        Log.i("FlurryAgent", "init " + apiKey);
    }

    public static boolean isSessionActive() {
        return apiKey != null && !apiKey.isEmpty();
    }

    public static void setUserId(String userId) {
        Log.i("FlurryAgent", "user id " + userId);
    }

    public static void setAge(int age) {
        Log.i("FlurryAgent", "age " + age);
    }

    public static void setGender(byte gender) {
        Log.i("FlurryAgent", "gender " + gender);
    }
}
