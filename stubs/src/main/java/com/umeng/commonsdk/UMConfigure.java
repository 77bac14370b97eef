package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for UMeng's common SDK set-up (UMConfigure): pre-init names the app key and channel
 * that MobclickAgent keeps its events under, init lets it send them (see MobclickAgent).
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.d(MobclickAgent.TAG, "setLogEnabled " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.preInit(appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.start(appKey, channel);
    }
}
