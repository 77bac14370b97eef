/*
 * Connects Unity script calls to FanCraftSDK and reports each result back to Unity as a JSON
 * message. Each public entry point takes a payload, a Unity GameObject name and a method name, and
 * records that target in two shared static fields. It then turns the payload JSON into an SDK
 * config or argument list and calls the SDK with a callback. Every callback builds an envelope
 * {"event_name", "event_data"}, puts failures under event_data.error as {code, message}, and sends
 * it through sendMessage. Interstitial notification events start only after init succeeds, because
 * init's success path is the only place that registers their callback.
 */
package com.drateno.android.fancraft.unity;

import android.graphics.Color;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;
import com.drateno.android.fancraft.bean.FanCraftInitBean;
import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.bean.NotificationPushUX;
import com.drateno.android.fancraft.bean.UserTagResponse;
import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.fancraft.open.FanCraftSDK;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. Every call shares one pair of static message-target fields.
 */
public class UnitySDK {

    /**
     * Prefix passed to every YLog call in this class, so the bridge's log lines can be filtered
     * together.
     */
    private static final String TAG = "[UnityFanCraftSDK]";

    /**
     * Unity method that receives events. It changes only when a caller passes a non-empty name, so
     * the last non-empty value stays in force.
     */
    private static String methodName;

    /**
     * Unity GameObject that receives events. Like methodName, an empty or null argument leaves the
     * previous value in place.
     */
    private static String objName;

    /**
     * Registers a one-off handler for the push token rather than returning the token. Both
     * outcomes reach Unity later as OnRegisterForRemoteNotificationsDeviceToken.
     */
    public static void getDeviceToken(String obj, String method) {
        YLog.i(TAG, "getDeviceToken obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        // get device token
        FanCraftSDK.setPushDeviceTokenCallback(new FanCraftCallback<String>() {
            @Override
            public void onFail(int i, FanCraftException e) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnRegisterForRemoteNotificationsDeviceToken");
                    JSONObject event_data = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("code", i);
                    // The message joins the exception's own code and text with a dash. For
                    // example, code 1001 with text "timeout" gives "1001-timeout", while the
                    // numeric callback code goes separately under "code".
                    error.put("message", e.getErrorCode() + "-" + e.getErrorMsg());
                    event_data.put("error", error);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, e);
                }
                // Sends even if building the JSON failed part way, so Unity may receive an
                // envelope without event_data.
                sendMessage(objName, methodName, object.toString());
            }

            @Override
            public void onSuccess(String s) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnRegisterForRemoteNotificationsDeviceToken");
                    JSONObject event_data = new JSONObject();
                    // The token is placed exactly as the SDK delivered it, with no empty check.
                    event_data.put("device_token", s);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, exception);
                }
                sendMessage(objName, methodName, object.toString());
            }
        });
    }

    /**
     * Parses the user JSON into a UserConfig and binds it. A payload that is not valid JSON is
     * logged, and bindUser still runs with an unfilled config.
     */
    public static void identifyGameUser(String user, String obj, String method) {
        YLog.i(TAG, "identifyGameUser jsonString:" + user + " obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        // set user info
        FanCraftConfig.UserConfig config = new FanCraftConfig.UserConfig();
        try {
            // optString and optInt fill absent keys with an empty string or 0, so a partial user
            // object still binds and the missing fields are simply blank.
            JSONObject json = new JSONObject(user);
            config.setUserName(json.optString("username"));
            config.setUserId(json.optString("game_user_id"));
            config.setName(json.optString("name"));
            config.setEmail(json.optString("hashed_email"));
            config.setAge(json.optInt("age"));
            config.setPhoneNumber(json.optString("phone_number"));
            config.setGender(json.optString("gender"));
            config.setDeveloper_tag(json.optString("developer_tag"));
        } catch (JSONException e) {
            YLog.i(TAG, e);
        }
        YLog.i(TAG, "bindUser config:" + config);
        // The callback reports OnUpdateGameUser to whichever target is current when it fires, not
        // necessarily the obj and method passed in this call.
        FanCraftSDK.bindUser(config, new FanCraftCallback<UserUpdateBean>() {
            @Override
            public void onFail(int i, FanCraftException e) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnUpdateGameUser");
                    JSONObject error = new JSONObject();
                    JSONObject event_data = new JSONObject();
                    error.put("code", i);
                    error.put("message", e.getErrorCode() + "-" + e.getErrorMsg());
                    event_data.put("error", error);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, e);
                }
                sendMessage(objName, methodName, object.toString());
            }

            @Override
            public void onSuccess(UserUpdateBean userUpdateBean) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnUpdateGameUser");
                    JSONObject event_data = new JSONObject();
                    JSONObject user_info = new JSONObject();
                    // uid and gameUserId are read from FanCraftState.config, not from the
                    // UserUpdateBean passed to this callback.
                    user_info.put("uid", FanCraftState.config.getUid());
                    user_info.put("gameUserId", FanCraftState.config.getUserId());
                    event_data.put("user_info", user_info);
                    object.put("event_data", event_data);
                } catch (Exception e) {
                    YLog.i(TAG, e);
                }
                sendMessage(objName, methodName, object.toString());
            }
        });

    }


    /**
     * Builds a FanCraftConfig section by section from the init JSON and then starts the SDK. A
     * JSONException at any point stops parsing there, but FanCraftSDK.init still runs with the
     * fields set so far.
     */
    public static void init(String jsonString, String obj, String method) {
        YLog.i(TAG, "init jsonString:" + jsonString + " obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        // Left unfilled if jsonString itself fails to parse, for example when it is empty. In that
        // case init is called with a default config.
        FanCraftConfig config = new FanCraftConfig();
        try {
            // parse json string
            JSONObject initObj = new JSONObject(jsonString);
            // set appKey
            config.setAppKey(initObj.optString("appKey"));
            // parse userSetting and set user info
            String userSetting = initObj.optString("userSetting", "{}");
            // A missing section reads as an empty one. optString stringifies a nested object, so
            // both a nested object and a JSON-encoded string are accepted.
            JSONObject userSettingObj = new JSONObject(userSetting);
            // optBoolean reads an absent flag as false. This applies to every enable, consent and
            // privacy flag below.
            config.setUserEnable(userSettingObj.optBoolean("enable"));
            // Unlike identifyGameUser, the user fields are copied only when a game_user_info
            // object is present, so the config setters are skipped rather than given empty
            // strings.
            JSONObject game_user_info = userSettingObj.optJSONObject("game_user_info");
            if (game_user_info != null) {
                config.setUserName(game_user_info.optString("username"));
                config.setUserId(game_user_info.optString("game_user_id"));
                config.setName(game_user_info.optString("name"));
                config.setEmail(game_user_info.optString("hashed_email"));
                config.setAge(game_user_info.optInt("age"));
                config.setPhoneNumber(game_user_info.optString("phone_number"));
                config.setGender(game_user_info.optString("gender"));
                config.setDevelopTag(game_user_info.optString("developer_tag"));
            }
            // parse privacySetting and set privacy info
            String privacySetting = initObj.optString("privacySetting", "{}");
            JSONObject privacySettingObj = new JSONObject(privacySetting);
            config.setAgeRestrictedUser(privacySettingObj.optBoolean("coppa_age_restricted_user"));
            config.setGdprConsent(privacySettingObj.optBoolean("gdpr_consent"));
            config.setDoNotSell(privacySettingObj.optBoolean("ccpa_donot_sell"));
            // parse pushSetting and set push info
            String pushSetting = initObj.optString("pushSetting", "{}");
            JSONObject pushSettingObj = new JSONObject(pushSetting);
            config.setPushEnable(pushSettingObj.optBoolean("enable"));
            // An absent device_token becomes an empty string.
            config.setDeviceToken(pushSettingObj.optString("device_token"));
            // parse configSetting and set the interstitial notification theme
            String configSetting = initObj.optString("configSetting", "{}");
            JSONObject configSettingObj = new JSONObject(configSetting);
            JSONObject InterstitialNotificationThemeObj = configSettingObj.optJSONObject("InterstitialNotificationTheme");
            if (InterstitialNotificationThemeObj != null) {
                try {
                    String titleColor = InterstitialNotificationThemeObj.optString("titleColor");
                    // Each color that is absent or empty is set to 0 without calling parseColor.
                    // Only a non-empty string is converted.
                    config.setTitleColor(TextUtils.isEmpty(titleColor) ? 0 : parseColor(titleColor));
                    String textColor = InterstitialNotificationThemeObj.optString("textColor");
                    config.setTextColor(TextUtils.isEmpty(textColor) ? 0 : parseColor(textColor));
                    String pollOptionTextColor = InterstitialNotificationThemeObj.optString("pollOptionTextColor");
                    config.setPollOptionTextColor(TextUtils.isEmpty(pollOptionTextColor) ? 0 : parseColor(pollOptionTextColor));
                    String ctaTextColor = InterstitialNotificationThemeObj.optString("ctaTextColor");
                    config.setCtaTextColor(TextUtils.isEmpty(ctaTextColor) ? 0 : parseColor(ctaTextColor));
                    String ctaBackgroundColor = InterstitialNotificationThemeObj.optString("ctaBackgroundColor");
                    config.setCtaBackgroundColor(TextUtils.isEmpty(ctaBackgroundColor) ? 0 : parseColor(ctaBackgroundColor));
                    String overlayColor = InterstitialNotificationThemeObj.optString("overlayColor");
                    config.setOverlayColor(TextUtils.isEmpty(overlayColor) ? 0 : parseColor(overlayColor));
                    String popupBackgroundColor = InterstitialNotificationThemeObj.optString("popupBackgroundColor");
                    config.setPopupBackgroundColor(TextUtils.isEmpty(popupBackgroundColor) ? 0 : parseColor(popupBackgroundColor));
                    // This color has no empty check, so an absent key reaches parseColor and ends
                    // in the catch below. Since it is last, no other color is lost.
                    String pollOptionBackgroundColor = InterstitialNotificationThemeObj.optString("pollOptionBackgroundColor");
                    config.setPollOptionBackgroundColor(parseColor(pollOptionBackgroundColor));

                } catch (Exception e) {
                    YLog.i(TAG, e);
                }
                // The font sizes sit outside the inner try, so a color that fails to parse never
                // stops them from being set. Absent sizes read as 0.
                config.setCtaFontSize(InterstitialNotificationThemeObj.optInt("ctaFontSize"));
                config.setDescriptionFontSize(InterstitialNotificationThemeObj.optInt("descriptionFontSize"));
                config.setTitleFontSize(InterstitialNotificationThemeObj.optInt("titleFontSize"));
            }
        } catch (JSONException e) {
            YLog.i(TAG, e);
        }
        // Both outcomes are reported as OnInitEvent. Only the success path goes on to register the
        // interstitial notification callback.
        FanCraftSDK.init(config, new FanCraftCallback<FanCraftInitBean>() {
            @Override
            public void onFail(int i, FanCraftException e) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnInitEvent");
                    JSONObject event_data = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("code", i);
                    error.put("message", e.getErrorCode() + "-" + e.getErrorMsg());
                    event_data.put("error", error);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, e);
                }
                sendMessage(objName, methodName, object.toString());
            }

            @Override
            public void onSuccess(FanCraftInitBean initBean) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnInitEvent");
                    JSONObject event_data = new JSONObject();
                    JSONObject init_success_info = new JSONObject();
                    JSONObject user_info = new JSONObject();
                    // The SDK's init result, rather than FanCraftState, supplies uid and the two
                    // flags.
                    user_info.put("uid", initBean.getUid());
                    user_info.put("deviceTokenSet", initBean.isDevice_token_set());
                    user_info.put("isAnonymous", initBean.isIs_anonymous());
                    init_success_info.put("user_info", user_info);
                    event_data.put("init_success_info", init_success_info);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, exception);
                }
                sendMessage(objName, methodName, object.toString());
                // set notification callback
                FanCraftSDK.registerNotificationUX(new FanCraftCallback<NotificationPushUX>() {
                    @Override
                    public void onFail(int i, FanCraftException e) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("event_name", "OnInterstitialNotificationEvent");
                            JSONObject event_data = new JSONObject();
                            JSONObject error = new JSONObject();
                            error.put("code", i);
                            error.put("message", e.getErrorCode() + "-" + e.getErrorMsg());
                            event_data.put("error", error);
                            object.put("event_data", event_data);
                        } catch (Exception exception) {
                            YLog.i(TAG, exception);
                        }
                        sendMessage(objName, methodName, object.toString());
                    }

                    @Override
                    public void onSuccess(NotificationPushUX interstitialNotification) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("event_name", "OnInterstitialNotificationEvent");
                            JSONObject event_data = new JSONObject();
                            JSONObject notification_handler = new JSONObject();
                            NotificationBean.PollyNotification notification = interstitialNotification.getNotification();
                            notification_handler.put("notification_event", interstitialNotification.getResultEvent());
                            // The notification and its call-to-action are used without null
                            // checks. If either is missing, the catch below logs it and Unity
                            // receives only the event_name, with no event_data.
                            notification_handler.put("notification_type", notification.getIntType());
                            notification_handler.put("notification_action_type", notification.getCta().getIntType());
                            notification_handler.put("notification_action_url", notification.getCta().getUrl());
                            List<NotificationBean.Reward> rewards = notification.getRewards();
                            JSONArray reward_array = new JSONArray();
                            // Each reward becomes {reward_id, quantity} in the order given. An
                            // empty list gives an empty notification_rewards array.
                            for (NotificationBean.Reward reward : rewards) {
                                JSONObject reward_obj = new JSONObject();
                                reward_obj.put("reward_id", reward.getReward_id());
                                reward_obj.put("quantity", reward.getQuantity());
                                reward_array.put(reward_obj);
                            }
                            notification_handler.put("notification_rewards", reward_array);
                            event_data.put("notification_handler", notification_handler);
                            // notification_id goes at event_data level, beside
                            // notification_handler rather than inside it.
                            event_data.put("notification_id", notification.getNotification_id());
                            object.put("event_data", event_data);
                        } catch (Exception exception) {
                            YLog.i(TAG, exception);
                        }
                        sendMessage(objName, methodName, object.toString());
                    }
                });
            }
        });
    }

    /**
     * Converts a web-style color string into Android's ARGB int. A 7-character "#RRGGBB" is passed
     * straight to Color.parseColor. Any other length is treated as "#RRGGBBAA", with the alpha
     * moved to the front: "#11223344" becomes "#44112233". A string shorter than 9 but not 7
     * throws from substring, and Color.parseColor throws on text it cannot read. init's inner
     * catch handles both.
     */
    private static int parseColor(String jsonColor) {
        String color;
        if (jsonColor.length() == 7) {
            color = jsonColor;
        } else {
            // #RRGGBBAA -> #AARRGGBB
            color = "#" + jsonColor.substring(7, 9) + jsonColor.substring(1, 7);
        }
        // Color.parseColor accepts both "#RRGGBB" and "#AARRGGBB", which is why only the 8-digit
        // form needs reordering.
        return Color.parseColor(color);
    }

    /**
     * The single exit point for every event. It delivers through UnityPlayer.UnitySendMessage only
     * when both target names are non-empty.
     */
    public static void sendMessage(String obj, String method, String param) {
        YLog.i(TAG, "sendMessage: obj:" + obj + " method:" + method + "  param:" + param);
        try {
            // If no call has yet supplied a non-empty object and method, the event is dropped and
            // only blank lines are logged.
            if (!TextUtils.isEmpty(obj) && !TextUtils.isEmpty(method)) {
                UnityPlayer.UnitySendMessage(obj, method, param);
            } else {
                YLog.i(TAG, "\n\n\n\n\n");
            }
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions from the Unity call are printed
            // and never reach the SDK callback that called this method.
            e.printStackTrace();
        }
    }

    /**
     * Ignores empty input so that a call without a target keeps the previous receiver, rather than
     * silencing later events.
     */
    private static void setMethod(String method) {
        if (!TextUtils.isEmpty(method)) {
            methodName = method;
        }
    }

    /**
     * Same rule as setMethod: an empty or null name keeps the GameObject already stored.
     */
    private static void setObject(String obj) {
        if (!TextUtils.isEmpty(obj)) {
            objName = obj;
        }
    }

    /**
     * Expects a JSON array of strings. An empty or null payload becomes "[]", so the SDK is still
     * called, with an empty tag list.
     */
    public static void setTag(String jsonString, String obj, String method) {
        YLog.i(TAG, "setTag:" + jsonString);
        // Without this substitution, new JSONArray would throw on an empty string, although the
        // catch below would still leave an empty list.
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = "[]";
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast throws on the first element that is not a string. The loop runs inside
                // the try, so elements before it are kept and those after it are dropped:
                // ["a",5,"b"] sends ["a"].
                list.add((String) jsonArray.get(i));
            }
        } catch (Exception e) {
            YLog.i(TAG, e);
        }
        // The target is recorded after parsing. Parse failures are caught above, so this always
        // happens before FanCraftSDK.setTag.
        setMethod(method);
        setObject(obj);
        FanCraftSDK.setTag(list, new FanCraftCallback<UserTagResponse>() {
            @Override
            public void onFail(int i, FanCraftException e) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnAddUserTags");
                    JSONObject event_data = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("code", i);
                    // Unlike the other failure handlers, this message holds only the error text,
                    // with no error code and dash in front.
                    error.put("message", e.getErrorMsg());
                    event_data.put("error", error);
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, exception);
                }
                sendMessage(objName, methodName, object.toString());
            }

            @Override
            public void onSuccess(UserTagResponse response) {
                JSONObject object = new JSONObject();
                try {
                    object.put("event_name", "OnAddUserTags");
                    JSONObject event_data = new JSONObject();
                    // Reports the status flag from the SDK response as given, so false here still
                    // arrives as a success event with no error object.
                    event_data.put("status", response.isStatus());
                    object.put("event_data", event_data);
                } catch (Exception exception) {
                    YLog.i(TAG, exception);
                }
                sendMessage(objName, methodName, object.toString());
            }
        });
    }

    /**
     * Only the message target is updated from the arguments. FanCraftSDK.showNotification then
     * gets null, and this method registers no callback of its own.
     */
    public static void showNotification(String jsonString, String obj, String method) {
        YLog.i(TAG, "showNotification jsonString:" + jsonString + " obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        // This method sends no event itself. Any events produced afterwards go through callbacks
        // registered elsewhere in this class, to the target set just above.
        FanCraftSDK.showNotification(null);
    }

    /**
     * Passes the location string to the SDK unchanged. Any exception from the SDK call is logged
     * and not propagated.
     */
    private static void showNotificationByLocation(String location, String obj, String method) {
        YLog.i(TAG, "showNotificationByLocation location:" + location + " obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        try {
            // No empty or null check is made on location before this call.
            FanCraftSDK.showNotificationByLocation(location);
        } catch (Exception e) {
            YLog.i(TAG, e);
        }
    }

    /**
     * Parses a JSON array of tag strings and asks the SDK to show notifications for those tags. An
     * empty payload becomes "[]", the same as in setTag.
     */
    private static void showNotificationByTag(String stringTag, String obj, String method) {
        YLog.i(TAG, "showNotificationByTag tagString:" + stringTag + " obj:" + obj + " method:" + method);
        setObject(obj);
        setMethod(method);
        if (TextUtils.isEmpty(stringTag)) {
            stringTag = "[]";
        }
        try {
            JSONArray jsonArray = new JSONArray(stringTag);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Unlike setTag, the SDK call is inside the same try, so one non-string element
                // means showNotificationByTag is not called at all.
                list.add((String) jsonArray.get(i));
            }
            // Called with an empty list when the payload was empty or "[]".
            FanCraftSDK.showNotificationByTag(list);
        } catch (Exception e) {
            YLog.i(TAG, e);
        }
    }
}
