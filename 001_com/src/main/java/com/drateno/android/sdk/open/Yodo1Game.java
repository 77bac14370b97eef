/*
 * Keeps the SDK's shared state in the Yodo1Builder singleton (activity, app key, region code) and
 * sends each life-cycle call of the game's activity to four parts: analytics, the ad helper, the
 * channel's basic adapter and the account helper, always in that order. initSDK fills the builder
 * and sets up the tagging and promotion parts. onCreate installs the activity again and starts the
 * payment and FanCraft push services. onDestroy releases the static activity references, but only
 * those that point at the activity being destroyed. Permission results go to the channel adapter
 * alone, and the consent and exit calls go straight to the analytics module and the UI helper.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.ui.FanCraftPushService;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.elmetia.promotion.KTPromoteManager;
import com.elmetia.tagging.TaggingApi;

/**
 * The game's entry to the SDK: it starts the SDK with the game's key and forwards the game
 * activity's life cycle, to the publishing channel's adapter, the account plug-ins and the ad
 * networks' too. The game's activity starts Yodo1PaymentService, which submits again the orders the
 * ops server missed.
 */
public class Yodo1Game {
    private static final String TAG = "Yodo1Game";

    public static void initSDK(Activity activity, String appKey) {
        // Without a region code the builder gets an empty string, the same as when a game passes
        // an empty one.
        initSDK(activity, appKey, "");
    }

    public static void initSDK(Activity activity, String appKey, String regionCode) {
        YLog.i(TAG, "initSDK, appKey: " + appKey + ", regionCode: " + regionCode
                + ", channel: " + Yodo1Builder.getInstance().getChannelCode());
        // The builder is a process-wide singleton, so a second initSDK call overwrites the
        // activity, key and region that the first one stored.
        Yodo1Builder builder = Yodo1Builder.getInstance();
        builder.setActivity(activity);
        builder.setAppKey(appKey);
        builder.setRegionCode(regionCode);
        // The community parts: their tagging server, and the promotion positions from the feed.
        TaggingApi.baseUrl = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("elmetia_tagging_url");
        KTPromoteManager.loadConfiguration(activity);
    }

    public static void onCreate(Activity activity) {
        YLog.d(TAG, "onCreate " + activity.getClass().getName());
        // The activity is set again here, not only in initSDK, because onDestroy clears the
        // builder's activity; without this, a recreated activity would leave it null.
        Yodo1Builder.getInstance().setActivity(activity);
        Yodo1Analytics.onCreate(activity);
        Yodo1AdvertHelper.getInstance().onCreate(activity);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityCreate(activity);
        Yodo1AccountHelper.getInstance().onCreate(activity);
        // This runs on each onCreate. Android keeps a single running instance of a started service
        // and only delivers another onStartCommand, so recreating the activity does not start a
        // second service.
        activity.startService(new Intent(activity, Yodo1PaymentService.class));
        // FanCraft shows its dialogs over the game's activity and polls for notifications
        FanCraftState.activity = activity;
        FanCraftState.application = activity.getApplication();
        activity.startService(new Intent(activity, FanCraftPushService.class));
    }

    public static void onResume(Activity activity) {
        YLog.d(TAG, "onResume");
        Yodo1Analytics.onResume(activity);
        Yodo1AdvertHelper.getInstance().onResume(activity);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityResume(activity);
        Yodo1AccountHelper.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        YLog.d(TAG, "onPause");
        Yodo1Analytics.onPause(activity);
        Yodo1AdvertHelper.getInstance().onPause(activity);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityPause(activity);
        Yodo1AccountHelper.getInstance().onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        YLog.d(TAG, "onDestroy");
        Yodo1Analytics.onDestroy(activity);
        Yodo1AdvertHelper.getInstance().onDestroy(activity);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityDestroy(activity);
        Yodo1AccountHelper.getInstance().onDestroy(activity);
        // The comparison matters when a new activity's onCreate has already replaced the
        // reference: destroying the old activity afterwards must not null out the new one.
        if (Yodo1Builder.getInstance().getActivity() == activity) {
            Yodo1Builder.getInstance().setActivity(null);
        }
        if (FanCraftState.activity == activity) {
            FanCraftState.activity = null;
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        YLog.d(TAG, "onNewIntent");
        Yodo1Analytics.onNewIntent(activity, intent);
        Yodo1AdvertHelper.getInstance().onNewIntent(activity, intent);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityNewIntent(activity, intent);
        Yodo1AccountHelper.getInstance().onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        Yodo1Analytics.onActivityResult(activity, requestCode, resultCode, data);
        Yodo1AdvertHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, data);
        Yodo1AccountHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YLog.d(TAG, "onRequestPermissionsResult, requestCode: " + requestCode);
        // Only the channel adapter hears permission results; the analytics, ad and account helpers
        // are not called here.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onActivityRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The player's consent to collecting data: the analytics plug-ins report only with it.
     */
    public static void setUserConsent(boolean consent) {
        YLog.d(TAG, "setUserConsent " + consent);
        // The name is fully qualified because this package has its own Yodo1Analytics class, which
        // the life-cycle methods above use; consent goes to the analytics module's class instead.
        com.drateno.analytics.open.Yodo1Analytics.setUserConsent(consent);
    }

    public static void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
        YLog.d(TAG, "setTagForUnderAgeOfConsent " + isUnderAgeOfConsent);
        com.drateno.analytics.open.Yodo1Analytics.setTagForUnderAgeOfConsent(isUnderAgeOfConsent);
    }

    /**
     * The channel's exit screen: callback gets 1 when the player leaves, 2 when the player stays.
     */
    public static void exit(Activity activity, ChannelSDKCallback callback) {
        // Exit is handed entirely to the UI helper; this class adds no logging or state for it.
        Yodo1UIHelper.getInstance().exit(activity, callback);
    }

    public static void moreGame(Activity activity) {
        Yodo1UIHelper.getInstance().moreGame(activity);
    }
}
