/*
 * A content provider used only for its onCreate side effect: it registers a life-cycle listener
 * with the bridge. When the application's onCreate runs, that listener configures and
 * pre-initializes UMeng with the app key and channel resolved here. The app key and channel are
 * each resolved through a chain: online config first, then manifest metadata, then basic
 * properties. Each result is cached in a static field and is also read by Yodo1AnalyticsForUMeng.
 * Every data operation is a no-op returning 0 or null.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.drateno.bridge.api.Yodo1BridgeUtils;
import com.drateno.bridge.interfaces.ILifeCycle;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Registers a life-cycle hook that pre-initializes UMeng when the application is created.
 */
public class UmengInitProvider extends ContentProvider {
    /**
     * The same key name is used for the online config, the manifest metadata and the basic
     * properties lookups.
     */
    private static final String KEY_UMENG_APP_KEY = "UMENG_APPKEY";
    private static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * A lookup runs only while the field is null; any non-null result, even an empty one, is kept
     * for the rest of the process.
     */
    private static String appKey;
    private static String channel;

    /**
     * A later source is consulted only when the earlier one gave an empty value. For example, if
     * online config is empty and the metadata holds "abc", "abc" is returned without reading the
     * properties.
     */
    public static String getAppKey(Context context) {
        if (appKey == null) {
            appKey = Yodo1OnlineConfig.getInstance().getConfigParam(KEY_UMENG_APP_KEY, "");
            if (TextUtils.isEmpty(appKey)) {
                appKey = YAppUtils.getMetedataStr(context, KEY_UMENG_APP_KEY, "");
            }

            if (TextUtils.isEmpty(appKey)) {
                appKey = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_UMENG_APP_KEY);
            }
        }

        return appKey;
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = Yodo1OnlineConfig.getInstance().getConfigParam(KEY_UMENG_CHANNEL, "");
            if (TextUtils.isEmpty(channel)) {
                // Unlike getAppKey, this uses the metadata lookup without a default argument.
                channel = YAppUtils.getMetedataStr(context, KEY_UMENG_CHANNEL);
            }
            if (TextUtils.isEmpty(channel)) {
                channel = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_UMENG_CHANNEL);
            }
        }
        return channel;
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri arg0, ContentValues arg1) {
        return null;
    }

    @Override
    public boolean onCreate() {
        YLog.e(Yodo1AnalyticsForUMeng.TAG, "UmengInitProvider onCreate");
        // Removing the listener first keeps this instance's listener from being registered twice.
        Yodo1BridgeUtils.unregisterLifeCycle(umengInit);
        Yodo1BridgeUtils.registerLifeCycle(umengInit);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Only onApplicationOnCreate does any work; every other callback is empty.
     */
    private ILifeCycle umengInit = new ILifeCycle() {
        @Override
        public void onApplicationAttachBaseContext(Application application) {

        }

        @Override
        public void onApplicationOnCreate(Application application) {
            YLog.e(Yodo1AnalyticsForUMeng.TAG, "UmengInitProvider preInit");
            // The common configuration runs before preInit so the log and crash settings are in
            // place when the SDK pre-initializes.
            Yodo1AnalyticsForUMeng.umengInitConfig();
            String channel = UmengInitProvider.getChannel(application);
            String key = UmengInitProvider.getAppKey(application);
            // The key and channel are passed here without any emptiness or country check, unlike
            // the adapter's own onCreateApplication path.
            UMConfigure.preInit(application, key, channel);
            YLog.e(Yodo1AnalyticsForUMeng.TAG, "UmengInitProvider preInit done." +
                    "channel:" + channel + " key:" + key);
        }

        @Override
        public void onApplicationOnLowMemory(Application application) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityRestart(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    };
}
