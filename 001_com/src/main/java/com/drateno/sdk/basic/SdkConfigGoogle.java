package com.drateno.sdk.basic;

/**
 * The GooglePlay channel's settings: the game's Google Play licence key (the setting
 * google_publish_key), read when the application starts, and the signed-in player's id.
 */
public class SdkConfigGoogle {
    public static final String KEY_GOOGLE_PUBLISH_KEY = "google_publish_key";
    public static String GOOGLE_PUBLISH_KEY = "";
    public static String userid = "";
}
