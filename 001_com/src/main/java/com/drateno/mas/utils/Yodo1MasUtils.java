package com.drateno.mas.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.kit.YAppUtils;

/**
 * The app's package name and manifest meta-data, as MAS's analytics read them.
 */
public class Yodo1MasUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getMetaData(Context context, String key, String defaultValue) {
        String value = YAppUtils.getMetedataStr(context, key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static boolean getMetaData(Context context, String key, boolean defaultValue) {
        String value = YAppUtils.getMetedataStr(context, key);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }
}
