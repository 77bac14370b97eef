package com.drateno.mas.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drateno.android.sdk.kit.YAppUtils;

/**
 * The app's package name, version and manifest meta-data, as MAS's analytics and debugger read
 * them.
 */
public class Yodo1MasUtils {

    public static String getPackageName(Context context) {
        return YAppUtils.getPackageName(context);
    }

    public static String getMetaData(Context context, String key, String defaultValue) {
        return YAppUtils.getMetedataStr(context, key, defaultValue);
    }

    public static boolean getMetaData(Context context, String key, boolean defaultValue) {
        String value = YAppUtils.getMetedataStr(context, key);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * The app's version name, null when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The MAS build the app uses (meta-data MAS_SDK_TYPE): mas_gp_lite, mas_gp_family, or the
     * full build when empty.
     */
    public static String getSdkType(Context context) {
        return getMetaData(context, "MAS_SDK_TYPE", "");
    }

    /**
     * VERSION_NAME of a network's BuildConfig class, null when the network is not in the app.
     */
    public static String getNetworkSDKVersion(String buildConfigClass) {
        try {
            return (String) Class.forName(buildConfigClass).getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
