package com.drateno.advert.plugin.supersonic;

/**
 * Settings of the Supersonic channel: the app key of the game at Supersonic (setting
 * ad_supersonic_app_id).
 */
public class AdConfigSupersonic {

    public static final String KEY_APP_ID = "ad_supersonic_app_id";

    public static String SUPERSONIC_ID = "";
}
