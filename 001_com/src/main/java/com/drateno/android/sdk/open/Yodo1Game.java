package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.ui.FanCraftPushService;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;

/**
 * The game's entry to the SDK: it starts the SDK with the game's key and forwards the game
 * activity's life cycle.
 */
public class Yodo1Game {
    private static final String TAG = "Yodo1Game";

    public static void initSDK(Activity activity, String appKey) {
        initSDK(activity, appKey, "");
    }

    public static void initSDK(Activity activity, String appKey, String regionCode) {
        YLog.i(TAG, "initSDK, appKey: " + appKey + ", regionCode: " + regionCode
                + ", channel: " + Yodo1Builder.getInstance().getChannelCode());
        Yodo1Builder builder = Yodo1Builder.getInstance();
        builder.setActivity(activity);
        builder.setAppKey(appKey);
        builder.setRegionCode(regionCode);
    }

    public static void onCreate(Activity activity) {
        YLog.d(TAG, "onCreate " + activity.getClass().getName());
        Yodo1Builder.getInstance().setActivity(activity);
        // FanCraft shows its dialogs over the game's activity and polls for notifications
        FanCraftState.activity = activity;
        FanCraftState.application = activity.getApplication();
        activity.startService(new Intent(activity, FanCraftPushService.class));
    }

    public static void onResume(Activity activity) {
        YLog.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        YLog.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        YLog.d(TAG, "onDestroy");
        if (Yodo1Builder.getInstance().getActivity() == activity) {
            Yodo1Builder.getInstance().setActivity(null);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        YLog.d(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YLog.d(TAG, "onRequestPermissionsResult, requestCode: " + requestCode);
    }
}
