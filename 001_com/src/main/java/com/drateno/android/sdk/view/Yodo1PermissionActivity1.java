/*
 * Acts as a pass-through screen. On creation it looks up the name of the game's main activity,
 * starts it with a plain Intent and closes itself. fetchUnity does the lookup from package
 * meta-data. The static helper performs the start, logging the call and skipping a null Intent.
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
 * 启动Unity主Activity的中转页面
 */
public class Yodo1PermissionActivity1 extends Activity {

    /**
     * 获取Unity的主Activity
     */
    private String fetchUnity(Activity activity) {
        // DRATENO_MAIN_CLASS application meta-data takes priority. Otherwise, the first activity
        // whose meta-data has unityplayer.UnityActivity set to boolean true is chosen.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo != null && appInfo.metaData != null) {
                // getString yields null for a non-string value, so such an entry falls through to
                // the activity scan.
                String yodo1MainClass = appInfo.metaData.getString("DRATENO_MAIN_CLASS");
                if (yodo1MainClass != null) {
                    return yodo1MainClass;
                }
            }
            packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // A package with no declared activities leaves this array null. The resulting
            // exception is caught below, and "" is returned.
            for (ActivityInfo activityInfo : packageInfo.activities) {
                ComponentName activityComponentName = new ComponentName(this.getApplication(), activityInfo.name);
                ActivityInfo metaInfo = activity.getPackageManager().getActivityInfo(activityComponentName, PackageManager.GET_META_DATA);
                Bundle metaBundle = metaInfo.metaData;
                if (metaBundle != null) {
                    Object hasUnityActivity = metaBundle.get("unityplayer.UnityActivity");
                    // Only a real boolean true matches, which the manifest gives with
                    // android:value="true". A string value does not count.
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

    public static void safedk_Yodo1PermissionActivity1_startActivity_dbad1d83dc9e4d28a111f4ac954a9f0c(Yodo1PermissionActivity1 activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/drateno/android/sdk/view/Yodo1PermissionActivity1;->startActivity(Landroid/content/Intent;)V");
        // onCreate always passes a freshly built Intent, so this guard never fires on that path.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String activityClassName = fetchUnity(this);
        // With an empty name nothing is launched. This activity finishes itself only after a
        // launch.
        if (!TextUtils.isEmpty(activityClassName)) {
            try {
                Class<?> activityClass = Class.forName(activityClassName);
                // The new Intent carries none of the extras or data this activity was started
                // with.
                Intent intent = new Intent(this, activityClass);
                safedk_Yodo1PermissionActivity1_startActivity_dbad1d83dc9e4d28a111f4ac954a9f0c(this, intent);
                finish();
            } catch (Exception e) {
                // A name that Class.forName cannot load lands here, skipping finish() just like an
                // empty name does.
                e.printStackTrace();
            }
        }
    }
}
