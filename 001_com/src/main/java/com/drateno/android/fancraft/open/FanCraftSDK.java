/*
 * Static entry points of the notification SDK. Each call writes settings into the shared
 * FanCraftState.config or callbacks into the FanCraftNotificationManager singleton. It then either
 * reports a failure at once or sends a JSON request whose listener answers through the manager.
 * init is the call that installs the caller's whole config, including the app key, and bindUser
 * and setTag stop with code 1102 while the app key or uid is empty. The show methods hand work to
 * the manager, and their failures go through notifyFetchFailure, not a per-call callback.
 */
package com.drateno.android.fancraft.open;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.drateno.android.fancraft.FanCraftFCMUtils;
import com.drateno.android.fancraft.bean.FanCraftInitBean;
import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.bean.NotificationPushUX;
import com.drateno.android.fancraft.bean.UserPrivacyBean;
import com.drateno.android.fancraft.bean.UserTagResponse;
import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.biz.DeviceTokenListener;
import com.drateno.android.fancraft.biz.FanCraftNotificationManager;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.biz.InitListener;
import com.drateno.android.fancraft.biz.NotificationApi;
import com.drateno.android.fancraft.biz.TagRequestListener;
import com.drateno.android.fancraft.biz.UserListener;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.android.sdk.kit.YSharedPreferences;
import com.drateno.android.sdk.net.Yodo1HttpManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FanCraft对外提供接口
 */
public class FanCraftSDK {
    private static final String TAG = "[FanCraftPollySDK]";

    /**
     * 初始化接口
     */
    public static void init(FanCraftConfig config, final FanCraftCallback<FanCraftInitBean> callback) {
        YLog.i(TAG, "init called." + "config:" + config);
        // A null config becomes a default one, so the rest of init can read FanCraftState.config
        // without null checks.
        FanCraftState.config = config == null ? new FanCraftConfig() : config;
        //老的信息
        String smartPollySp = YSharedPreferences.getString(FanCraftState.application, "SmartPolly_Config");
        // A missing or unparsable stored string throws in here and is only logged, leaving the
        // caller's config as it was.
        try {
            JSONObject jsonObject = new JSONObject(smartPollySp);
            final FanCraftConfig oldConfig = FanCraftConfig.parseJSON(jsonObject);
            YLog.i(TAG, "oldConfig:  " + oldConfig);
            String uid = oldConfig.getUid();
            if (TextUtils.isEmpty(uid)) {
                YLog.i(TAG, "oldConfig init has no uid.");
            } else {
                YLog.i(TAG, "oldConfig has owned uid:  " + uid);
                // The stored uid wins even when the caller passed its own, so the device keeps the
                // uid it already had.
                FanCraftState.config.setUid(uid);
            }
            String oldDeviceToken = oldConfig.getDeviceToken();
            if (TextUtils.isEmpty(oldDeviceToken)) {
                YLog.i(TAG, "oldConfig has no deviceToken.");
            } else {
                // Example: stored token T and a caller token of "" gives T, while stored T and
                // caller token U keeps U.
                if (TextUtils.isEmpty(FanCraftState.config.getDeviceToken())) {
                    YLog.i(TAG, "oldConfig has deviceToken.and config no.");
                    FanCraftState.config.setDeviceToken(oldDeviceToken);
                }
            }
        } catch (Exception e) {
            YLog.i(TAG, "has no oldConfig");
        }
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        FanCraftConfig fanCraftConfig = FanCraftState.config;
        // The callback is parked on the shared manager, and InitListener only gets the manager and
        // config; a second init overwrites this field.
        core.initCallback = callback;
        InitListener initListener = new InitListener(core, fanCraftConfig);
        // Without an app key no request is sent, and the listener's failure path gets 1102 at once
        // on the calling thread.
        if (TextUtils.isEmpty(fanCraftConfig.getAppKey())) {
            initListener.onFailure(1102, "no appKey.");
        } else {
            // The host template comes from NotificationApi.host under the fancraft_api_host key,
            // falling back to the given default; app key abc turns {app_key} into abc in the path.
            String url = NotificationApi.host("fancraft_api_host", "https://api.sdkhost.example/v1/sdk/{app_key}/init").replace("{app_key}", fanCraftConfig.getAppKey());
            JSONObject body = new JSONObject();
            // Any failure while building the body is only logged. A device language that cannot be
            // read is only left out; any other failure sends the fields put before it.
            try {
                body.put("uid", fanCraftConfig.getUid());
                body.put("sdk_version", getSDKVersion());
                body.put("os_platform", "Android");
                try {
                    // Reads the language of the current activity's first locale; a null activity
                    // also lands in this catch, so the field is simply left out.
                    body.put("device_language", FanCraftState.activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
                } catch (Exception e) {
                    YLog.i("[FanCraftOps]", e);
                }
                // Brand and model are joined with a hyphen, e.g. brand X and model Y give X-Y.
                body.put("device_model", Build.BRAND + "-" + Build.MODEL);
                body.put("app_version", YAppUtils.getVersionName(FanCraftState.application));
                // 仅在隐私合规时上传android_id
                if (fanCraftConfig.isGdprConsent() && !fanCraftConfig.isDoNotSell() && !fanCraftConfig.isAgeRestrictedUser()) {
                    // All three flags must agree: consent given, do-not-sell off and not age
                    // restricted; any one of them failing drops android_id from the body.
                    body.put("android_id", Yodo1DeviceUtils.getAndroidID(FanCraftState.application));
                } else {
                    YLog.i("[FanCraftOps]", "\u4e0d\u5408\u89c4\uff0c\u4e0d\u4e0a\u4f20android_id.");
                }
                // With push disabled the device_token key is absent from the body, not sent as an
                // empty value.
                if (fanCraftConfig.getPushEnable()) {
                    body.put("device_token", fanCraftConfig.getDeviceToken());
                } else {
                    YLog.i("[FanCraftOps]", "Push\u8bbe\u7f6eDisable\uff0c\u4e0d\u4e0a\u4f20device_token.");
                }
                body.put("developer_tag", fanCraftConfig.getDeveloperTag());
            } catch (Exception exception) {
                YLog.i("[FanCraftOps]", exception);
            }
            // The POST goes out even if building the body stopped part way; InitListener handles
            // the reply.
            Yodo1HttpManage.getInstance().post(url, body.toString(), "application/json;charset=UTF-8", initListener);
        }
    }

    /**
     * 绑定用户信息接口
     */
    public static void bindUser(FanCraftConfig.UserConfig config, final FanCraftCallback<UserUpdateBean> callback) {
        YLog.i(TAG, "bindUser called." + "UserConfig:" + config);
        // A missing config is created here so the user fields can be stored even before init; the
        // check below still decides whether anything is sent.
        if (FanCraftState.config == null) {
            FanCraftState.config = new FanCraftConfig();
        }
        if (config != null) {
            FanCraftState.config.setUserConfig(config);
        } else {
            FanCraftState.config.setUserConfig(new FanCraftConfig.UserConfig());
        }
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        FanCraftConfig fanCraftConfig = FanCraftState.config;
        core.userCallback = callback;
        UserListener userListener = new UserListener(core);
        // Both app key and uid must be non-empty; otherwise the listener gets 1102 and no request
        // is made.
        if (!TextUtils.isEmpty(fanCraftConfig.getAppKey()) && !TextUtils.isEmpty(fanCraftConfig.getUid())) {
            String url = NotificationApi.host("fancraft_api_host", "https://api.sdkhost.example/v1/sdk/{app_key}/user/{uid}")
                    .replace("{app_key}", fanCraftConfig.getAppKey()).replace("{uid}", fanCraftConfig.getUid());
            JSONObject body = new JSONObject();
            try {
                body.put("username", fanCraftConfig.getUserName());
                body.put("game_user_id", fanCraftConfig.getUserId());
                body.put("name", fanCraftConfig.getName());
                body.put("hashed_email", fanCraftConfig.getEmail());
                body.put("age", fanCraftConfig.getAge());
                body.put("phone_number", fanCraftConfig.getPhoneNumber());
                // 1:男 2:女，其他值不上传
                int gender = fanCraftConfig.getGender();
                // Any other value, e.g. 0 or 3, leaves the gender key out entirely.
                if (gender == 1) {
                    body.put("gender", "male");
                } else if (gender == 2) {
                    body.put("gender", "female");
                }
            } catch (Exception exception) {
                YLog.i("[FanCraftOps]", exception);
            }
            // Sent as a PATCH with the JSON body; UserListener, built on the manager that holds
            // userCallback, handles the reply.
            Yodo1HttpManage.getInstance().patch(url, null, null, body.toString(), "application/json;charset=UTF-8", userListener);
        } else {
            userListener.onFailure(1102, "not init.");
        }
    }

    /**
     * 绑定隐私信息接口
     */
    public static void bindPrivacy(FanCraftConfig.PrivacyConfig config, final FanCraftCallback<UserPrivacyBean> callback) {
        YLog.i(TAG, "bindPrivacy called." + "PrivacyConfig:" + config);
        // Only stores the privacy settings in the shared config; no request is made here.
        if (FanCraftState.config == null) {
            FanCraftState.config = new FanCraftConfig();
        }
        if (config != null) {
            FanCraftState.config.setPrivacyConfig(config);
        } else {
            FanCraftState.config.setPrivacyConfig(new FanCraftConfig.PrivacyConfig());
        }
    }

    /**
     * 获取Push token回调
     */
    public static void setPushDeviceTokenCallback(final FanCraftCallback<String> callback) {
        YLog.i(TAG, "setDeviceTokenCallback called." + "callback:" + callback);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        // The callback lives on the manager, and DeviceTokenListener wraps that manager before
        // being handed to FanCraftFCMUtils.setRX; calling again replaces the earlier callback.
        core.deviceTokenCallback = callback;
        FanCraftFCMUtils.setRX(new DeviceTokenListener(core));
    }

    /**
     * 标签设置
     */
    public static void setTag(List<String> tag, FanCraftCallback<UserTagResponse> tagListener) {
        YLog.i(TAG, "setTag tag:" + tag);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        YLog.i("[FanCraftCore]", "setTag tag:" + tag);
        // Without a config, appKey or uid the listener gets 1102, and a null listener means the
        // call does nothing.
        if (FanCraftState.config == null || TextUtils.isEmpty(FanCraftState.config.getAppKey()) || TextUtils.isEmpty(FanCraftState.config.getUid())) {
            if (tagListener != null) {
                tagListener.onFail(1102, new FanCraftException(1102, "init before setTag."));
            }
        } else {
            TagRequestListener tagRequestListener = new TagRequestListener(core, tagListener);
            String url = NotificationApi.host("fancraft_api_host", "https://api.sdkhost.example/v1/sdk/{app_key}/user/{uid}/add_tags")
                    .replace("{app_key}", FanCraftState.config.getAppKey()).replace("{uid}", FanCraftState.config.getUid());
            JSONObject body = new JSONObject();
            try {
                // The array is put into the body before it is filled, and org.json keeps the
                // reference, so later puts still show up. A tag list of ["a","b"] gives
                // {"tags":["a","b"]}. A null list throws inside this try, is logged, and the
                // request goes out with an empty tags array.
                JSONArray tags = new JSONArray();
                body.put("tags", tags);
                for (String item : tag) {
                    tags.put(item);
                }
            } catch (Exception exception) {
                YLog.i("[FanCraftOps]", exception);
            }
            // TagRequestListener gets the caller's listener directly, unlike init and bindUser,
            // which keep theirs on the manager.
            Yodo1HttpManage.getInstance().post(url, body.toString(), "application/json;charset=UTF-8", tagRequestListener);
        }
    }

    /**
     * 通知栏点击监听注册
     */
    public static void registerNotificationUX(FanCraftCallback<NotificationPushUX> callback) {
        YLog.i(TAG, "registerNotificationUX called." + "callback:" + callback);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        YLog.i("[FanCraftCore]", "registerUX callback:" + callback);
        // A null callback is ignored rather than added.
        if (callback != null) {
            core.notificationUXCallbacks.add(callback);
        }
    }

    /**
     * 通知栏点击监听释放
     */
    public static void unRegisterNotificationUX(FanCraftCallback<NotificationPushUX> callback) {
        YLog.i(TAG, "unRegisterNotificationUX called." + "callback:" + callback);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        YLog.i("[FanCraftCore]", "unRegisterUX callback:" + callback);
        // 传null时清除全部监听
        if (callback == null) {
            core.notificationUXCallbacks.clear();
        } else {
            // Removes only the given callback; the others stay registered.
            core.notificationUXCallbacks.remove(callback);
        }
    }

    /**
     * 数据监听注册
     */
    public static void registerNotificationReceiver(FanCraftCallback<NotificationBean> callback) {
        YLog.i(TAG, "registerNotificationReceiver called." + "callback:" + callback);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        YLog.i("[FanCraftCore]", "registerReceiver callback:" + callback);
        // A null callback is ignored rather than added, as with the UX callbacks.
        if (callback != null) {
            core.notificationReceivers.add(callback);
        }
    }

    /**
     * 数据监听释放
     */
    public static void unRegisterNotificationReceiver(FanCraftCallback<NotificationBean> callback) {
        YLog.i(TAG, "unRegisterNotificationReceiver called." + "callback:" + callback);
        FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
        YLog.i("[FanCraftCore]", "unRegisterReceiver callback:" + callback);
        // 传null时清除全部监听
        if (callback == null) {
            core.notificationReceivers.clear();
        } else {
            core.notificationReceivers.remove(callback);
        }
    }

    /**
     * 获取版本号
     */
    public static String getSDKVersion() {
        // The same value is sent as sdk_version in the init body.
        return "1.0.0";
    }

    /**
     * 根据消息ID展示消息
     */
    public static void showNotification(final String notificationId) {
        YLog.i(TAG, "showNotification called." + "notificationId:" + notificationId);
        Activity activity = FanCraftState.activity;
        // Without a current activity the call does nothing and reports nothing.
        if (activity != null) {
            // The cache lookup and the show calls run on that activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.i(TAG, "showNotification called." + "notificationId:" + notificationId);
                    FanCraftNotificationManager core = FanCraftNotificationManager.getInstance();
                    int size = core.fetchedNotifications.size();
                    YLog.i("[FanCraftCore]", "showNotificationByNotificationId id:" + notificationId + " size:" + size);
                    ArrayList<String> tagList = new ArrayList<>();
                    // tagList holds one empty string; it is only used on the fetch path and in the
                    // log.
                    tagList.add("");
                    // An empty cache triggers a fetch through showNotifications with the id and no
                    // location; a non-empty cache is served locally below.
                    if (size == 0) {
                        // 本地无缓存消息，异步获取
                        core.showNotifications(notificationId, tagList, null);
                    } else {
                        int cachedSize = core.fetchedNotifications.size();
                        YLog.i("[FanCraftCore]",
                                "syncShowNotification id:" + notificationId + " size:" + cachedSize + "  tagList:" + tagList);
                        // Even with cached notifications, a null config reports 1102 through
                        // notifyFetchFailure instead of showing anything.
                        if (FanCraftState.config == null) {
                            FanCraftException exception = new FanCraftException(1102, "init before show.");
                            FanCraftNotificationManager.getInstance().notifyFetchFailure(1102, exception);
                        } else if (cachedSize != 0) {
                            // An empty id shows every cached notification from index 0. Otherwise
                            // only the matching one is shown, and an unknown id shows nothing and
                            // reports nothing.
                            if (TextUtils.isEmpty(notificationId)) {
                                core.showNotification(0, new ArrayList<NotificationBean.PollyNotification>(core.fetchedNotifications.values()));
                            } else {
                                NotificationBean.PollyNotification notification = core.fetchedNotifications.get(notificationId);
                                if (notification != null) {
                                    ArrayList<NotificationBean.PollyNotification> notifications = new ArrayList<>();
                                    notifications.add(notification);
                                    core.showNotification(0, notifications);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据标签展示消息
     */
    public static void showNotificationByTag(ArrayList<String> tagList) {
        YLog.i(TAG, "showNotificationByTag list:" + tagList);
        // A null list is reported as 1005 through the manager's fetch failure path rather than
        // thrown; an empty list is passed on unchanged.
        if (tagList == null) {
            FanCraftException exception = new FanCraftException(1005, "invalid tagList param.");
            FanCraftNotificationManager.getInstance().notifyFetchFailure(1005, exception);
            return;
        }
        // Passes no notification id and no location, only the caller's tags.
        FanCraftNotificationManager.getInstance().showNotifications(null, tagList, null);
    }

    /**
     * 根据位置展示消息
     */
    public static void showNotificationByLocation(String location) {
        YLog.i(TAG, "showNotificationByLocation location:" + location);
        // The list is built before the check and holds one empty string, like the fetch path in
        // showNotification.
        ArrayList<String> tagList = new ArrayList<>();
        tagList.add("");
        // A null and an empty location both report 1005 and return without a fetch.
        if (TextUtils.isEmpty(location)) {
            FanCraftException exception = new FanCraftException(1005, "invalid location param.");
            FanCraftNotificationManager.getInstance().notifyFetchFailure(1005, exception);
            return;
        }
        FanCraftNotificationManager.getInstance().showNotifications(null, tagList, location);
    }
}
