/*
 * Wraps one ThinkingAnalyticsSDK instance behind a lazily created singleton that Yodo1Sensor
 * drives. init builds a TDConfig from the server URL and app id and creates the SDK instance.
 * registerSuperProperties then attaches device and SDK fields, identifies the user by device id
 * and enables auto-tracking. isInit is the shared guard: each tracking, login and profile method
 * logs and returns while it is false, and init itself proceeds only once.
 */
package com.drateno.sensor;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.sdk.kit.sdk.YSdkUtils;
import com.drateno.android.sdk.kit.YSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1SensorHelper {
    private static final String TAG = "[Yodo1ThinkingDataHelper] ";
    private static Yodo1SensorHelper instance;
    private String loginYid;
    /**
     * Set true at the start of init, before the SDK is created, and never reset.
     */
    private boolean isInit = false;
    private ThinkingAnalyticsSDK tdInstance;
    /**
     * Filled once by registerSuperProperties and then handed whole to the SDK.
     */
    private JSONObject superProperties = new JSONObject();

    public static Yodo1SensorHelper getInstance() {
        if (instance == null)
            instance = new Yodo1SensorHelper();
        return instance;
    }

    /**
     * Called from init after isInit is already true, so its guard passes there.
     */
    private void registerSuperProperties(Context context) {
        YLog.d(TAG, "registerSuperProperties is call ");
        if (!isInit) {
            YLog.d(TAG, "sensor 没有初始化 无法registerSuperProperties ");
            return;
        }

        try {
            String deviceId = "";
            deviceId = Yodo1DeviceUtils.getDeviceId(context);

            try {
                // Some values are sent twice under different names: sdk_version and sdkVersion,
                // and publish_code and publishChannelCode.
                superProperties.put("device_id", deviceId);
                superProperties.put("sdk_version", YSdkUtils.getSdkVersion(context));
                superProperties.put("channel_code", YSdkUtils.getChannelCode(context));
                superProperties.put("publish_code", YSdkUtils.getPublishCode(context));
                superProperties.put("gameKey", getAppKey(context));
                superProperties.put("gameBundleId", YAppUtils.getPackageName(context));
                superProperties.put("sdkType", YSdkUtils.getSdkType(context));
                superProperties.put("sdkVersion", YSdkUtils.getSdkVersion(context));
                superProperties.put("publishChannelCode", YSdkUtils.getPublishCode(context));

            } catch (JSONException e) {
                YLog.d(TAG, e);
            }

            // identify sets the SDK distinct id to the device id, which getAnonymousId later
            // returns. A failure while fetching the device id or in these SDK calls is caught by
            // the outer block and logged, and enableConfig still runs afterwards.
            tdInstance.setSuperProperties(superProperties);
            tdInstance.identify(deviceId);
            YLog.d(TAG, "setSuperProperties done,superProperties:" + superProperties);
        } catch (Exception e) {
            YLog.d(TAG, "registerSuperProperties  Exception e : " + e.getMessage());
        }

        enableConfig();

    }

    /**
     * Needs tdInstance, so it only works after init has created the SDK. Turns on six automatic
     * event types, then sets SDK track logging from YLog.isOnDebug(). Because this runs last in
     * init, it replaces the log setting init chose from debugMode: debugMode true with YLog debug
     * off ends with logging off.
     */
    public void enableConfig() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);

        tdInstance.enableAutoTrack(eventTypeList);

        ThinkingAnalyticsSDK.enableTrackLog(YLog.isOnDebug());
    }

    public String getAnonymousId() {
        String uuid = "";
        if (!isInit) {
            YLog.d(TAG, "getAnonymousId getDistinctId fail : sensor 没有初始化 无法记录用户属性");
            return "";
        }

        uuid = tdInstance.getDistinctId();

        return uuid;
    }

    /**
     * Reads the value initWithAppKey stored under game_appkey; plain init stores nothing there.
     */
    public String getAppKey(Context context) {
        return YSharedPreferences.getString(context, "game_appkey");
    }

    public String getLoginYid() {
        return loginYid;
    }

    public void init(Context context, String serverUrl, String keyId, boolean debugMode) {
        if (isInit) {
            YLog.d(TAG, "sensor 禁止多次初始化 ");
            return;
        }
        // Set before the SDK is built so that registerSuperProperties, called at the end, passes
        // its guard. It also means an exception thrown later in setup still blocks any second
        // init.
        isInit = true;
        YLog.d(TAG, "The sensor init is called...");
        // 添加API密钥和数据接收URL
        YLog.i(TAG, "Initialize ThinkingData SDK with AppKey:" + keyId + " serverURL:" + serverUrl);
        TDConfig config = TDConfig.getInstance(context, keyId, serverUrl);
        // setTrackOldData(true) and setMutiprocess(true) apply in both modes; only the mode and
        // the log switch depend on debugMode.
        config.setTrackOldData(true);
        if (debugMode) {
            config.setMode(TDConfig.ModeEnum.DEBUG);
            ThinkingAnalyticsSDK.enableTrackLog(true);
        } else {
            config.setMode(TDConfig.ModeEnum.NORMAL);
            ThinkingAnalyticsSDK.enableTrackLog(false);
        }
        config.setMutiprocess(true);

        // 启用SDK
        tdInstance = ThinkingAnalyticsSDK.sharedInstance(config);

        registerSuperProperties(context);
    }

    public boolean isInitialized() {
        return isInit;
    }

    public void login(String loginYid) {
        if (!isInit) {
            YLog.d(TAG, "login fail : sensor 没有初始化 无法记录用户属性");
            return;
        }
        // Kept for getLoginYid; loginOut does not clear it.
        this.loginYid = loginYid;
        tdInstance.login(loginYid);
    }

    public void loginOut() {
        if (!isInit) {
            YLog.d(TAG, "loginOut fail : sensor 没有初始化 无法记录用户属性");
            return;
        }

        tdInstance.logout();
    }

    public void onDestroy() {
        YLog.d(TAG, "The onDestroy of  method is called...");
    }

    public void profileSet(JSONObject properties) {
        if (!isInit) {
            YLog.d(TAG, "profileSet fail : sensor 没有初始化 无法记录用户属性");
            return;
        }

        try {
            if (properties != null) {
                tdInstance.user_set(properties);
            } else {
                YLog.d(TAG, "profileSet fail : properties is null  ");
            }
        } catch (Exception e) {
            YLog.d(TAG, " profileSet  Exception e : " + e.getMessage());
        }

    }

    /**
     * Drops events with an empty id or null properties after logging them. SDK exceptions are
     * caught and logged, so they do not reach the caller.
     */
    public void track(String eventId, JSONObject properties) {
        if (!isInit) {
            YLog.d(TAG, "sensor 没有初始化 无法track eventId ： " + eventId);
            return;
        }

        try {
            if (TextUtils.isEmpty(eventId) || properties == null) {
                YLog.d(TAG, "eventId is null or properties is null ");
            } else {
                YLog.d(TAG, "track eventId: " + eventId + ", properties:" + properties);
                tdInstance.track(eventId, properties);
            }

        } catch (Exception e) {
            YLog.d(TAG, "track Exception e: " + e.getMessage());
        }

    }

    /**
     * Unlike track, this passes null properties on to the SDK; only an empty id is refused.
     */
    public void trackTimerEnd(String eventId, JSONObject properties) {
        if (!isInit) {
            YLog.d(TAG, "sensor 没有初始化 无法track eventId ： " + eventId);
            return;
        }

        try {
            if (!TextUtils.isEmpty(eventId)) {
                tdInstance.track(eventId, properties);
            } else {
                YLog.d(TAG, "trackTimerEnd eventId is null ");
            }
        } catch (Exception e) {
            YLog.d(TAG, " track Exception e : " + e.getMessage());
        }

    }

    /**
     * Marks the start for eventId; the next track of that id, sent by trackTimerEnd from
     * trackAppQuit, closes it.
     */
    public void trackTimerStart(String eventId) {
        if (!isInit) {
            YLog.d(TAG, "sensor 没有初始化 无法track eventId ： " + eventId);
            return;
        }

        if (!TextUtils.isEmpty(eventId)) {
            tdInstance.timeEvent(eventId);
        } else {
            YLog.d(TAG, " trackTimerStart eventId is null");
        }

    }
}
