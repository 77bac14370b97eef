package com.drateno.sdk.kit;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings: the properties file res/raw/drateno_games_config that ships with the game.
 */
public class Yodo1PropertiesUtils {
    private static final String CONFIG_NAME = "drateno_games_config";
    private static final Yodo1PropertiesUtils instance = new Yodo1PropertiesUtils();
    private final Properties properties = new Properties();

    public static Yodo1PropertiesUtils getInstance() {
        return instance;
    }

    public void initProperties(Context context) {
        int id = context.getResources().getIdentifier(CONFIG_NAME, "raw", context.getPackageName());
        if (id == 0) {
            YLog.e("Yodo1PropertiesUtils, no settings file res/raw/" + CONFIG_NAME);
            return;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            properties.load(in);
            YLog.i("Yodo1PropertiesUtils, settings loaded: " + properties.stringPropertyNames());
        } catch (Exception e) {
            YLog.e("Yodo1PropertiesUtils", e);
        }
    }

    /**
     * @return the value of key, or "" when the settings do not name it
     */
    public String getBasicConfigValue(String key) {
        return properties.getProperty(key, "");
    }
}
