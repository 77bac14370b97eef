/*
 * Serves as a splash screen that at once hands over to the game's main activity and closes.
 * onCreate asks fetchUnity for the target class name from package meta-data and loads that class.
 * It starts the class through the static helper, which logs and ignores a null Intent, and then
 * calls finish().
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;

/**
 * 启动后跳转到Unity主Activity的闪屏页
 */
public class Yodo1SplashActivity1 extends Activity {

    /**
     * 获取Unity的主Activity
     */
    private String fetchUnity(Activity activity) {
        // Application-level DRATENO_MAIN_CLASS meta-data wins over any activity marked with
        // unityplayer.UnityActivity.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo != null && appInfo.metaData != null) {
                // A DRATENO_MAIN_CLASS entry that is not a string reads back as null here, and the
                // search moves on to the activities.
                String yodo1MainClass = appInfo.metaData.getString("DRATENO_MAIN_CLASS");
                if (yodo1MainClass != null) {
                    return yodo1MainClass;
                }
            }
            packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // When the manifest declares no activities this array is null. Iterating it throws,
            // and the catch returns "".
            for (ActivityInfo activityInfo : packageInfo.activities) {
                ComponentName activityComponentName = new ComponentName(this.getApplication(), activityInfo.name);
                ActivityInfo metaInfo = activity.getPackageManager().getActivityInfo(activityComponentName, PackageManager.GET_META_DATA);
                Bundle metaBundle = metaInfo.metaData;
                if (metaBundle != null) {
                    Object hasUnityActivity = metaBundle.get("unityplayer.UnityActivity");
                    // A value of boolean true is needed. Any other value, or a missing key, moves
                    // on to the next activity in declaration order.
                    if (Boolean.TRUE.equals(hasUnityActivity)) {
                        return metaInfo.name;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static void safedk_Yodo1SplashActivity1_startActivity_2266f86e6a1772b36bedd8abaae7268b(Yodo1SplashActivity1 activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/drateno/android/sdk/view/Yodo1SplashActivity1;->startActivity(Landroid/content/Intent;)V");
        // Built fresh in onCreate, the Intent is never null there, so the start always goes ahead
        // from that caller.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String activityClassName = fetchUnity(this);
        // An empty name leaves the splash screen open with nothing launched. A successful
        // start finishes this splash screen.
        if (!TextUtils.isEmpty(activityClassName)) {
            try {
                Class<?> activityClass = Class.forName(activityClassName);
                // Only the class is named, so extras or data from the intent that opened this
                // splash screen are not passed on.
                Intent intent = new Intent(this, activityClass);
                safedk_Yodo1SplashActivity1_startActivity_2266f86e6a1772b36bedd8abaae7268b(this, intent);
                finish();
            } catch (Exception e) {
                // A name that does not resolve to a loadable class ends up here, and the splash
                // screen stays open.
                e.printStackTrace();
            }
        }
    }
}
