/*
 * Sends analytics events about app start, ad SDK initialization, ad requests, ad impressions and
 * privacy settings to an analytics SDK. initWithAppKey has to run first. It creates the SDK's
 * shared instance, sets the static initialized flag, registers properties that the SDK attaches to
 * later events, and tracks the start event. Each public track method builds a JSONObject of
 * properties and passes it to trackSensor, either directly or through trackAdImpression, and
 * trackSensor drops every event while the flag is false. Before an impression is sent, a placement
 * id that is empty or "default" is replaced with a fallback chosen by ad type.
 */
package com.drateno.mas.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.minisdk.Yodo1SensorsDataAPI;
import com.sensorsdata.analytics.android.minisdk.util.JSONUtils;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.error.Yodo1MasNetworkError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.utils.Yodo1MasUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1MasSensorHelper {
    private static final String TAG = "SA.Yodo1MasSensorHelper";
    private static final String DEFAULT_PRODUCTION_URL = "https://sensors.analytics.example/sa?project=production";
    private static final String DEFAULT_DEV_URL = "https://sensors.analytics.example/sa?project=default";

    /**
     * These are the event names sent to the analytics SDK; the track methods below set the keys
     * inside each event.
     */
    private static final String EVENT_APP_START = "AppStart";
    private static final String EVENT_AD_IMPRESSION = "adImpression";
    private static final String EVENT_AD_REQUEST = "adRequest";
    private static final String EVENT_AD_INIT = "adInit";
    private static final String EVENT_AD_PRIVACY = "adPrivacy";

    /**
     * The flag is static and is never reset in this class. It is set only after the SDK instance
     * exists, so any call made before initWithAppKey is logged and dropped instead of reaching the
     * SDK.
     */
    private static boolean initialized = false;

    /**
     * Calling this again re-runs the whole sequence, which includes passing the start event to
     * trackSensor a second time.
     */
    public static void initWithAppKey(Context context, String appKey) {
        // 初始化神策SDK
        Yodo1SensorsDataAPI.sharedInstance(context, getServerUrl(context), Yodo1SensorsDataAPI.DebugMode.DEBUG_OFF);
        // 初始化状态标记
        initialized = true;
        // The anonymous id is read only for the debug log that follows.
        String user_id = Yodo1SensorsDataAPI.sharedInstance().getAnonymousId();
        Log.d(TAG, "The Sensors SDK has been initialized, the user ID is " + user_id);

        // This call has to come after the flag is set, because registerSuperProperties returns
        // early while the flag is false. The order also means the start event tracked next is sent
        // after the registration.
        registerSuperProperties(context, appKey);

        trackSensor(EVENT_APP_START, null);

        Yodo1SensorsDataAPI.sharedInstance().trackAppCrash();
        Yodo1SensorsDataAPI.sharedInstance().trackANR();
    }

    /**
     * Builds the properties the SDK attaches to later events: the app key, the package name, and
     * three manifest meta-data values read with an empty-string default. Any exception is logged
     * and swallowed, so initWithAppKey still goes on to track the start event.
     */
    private static void registerSuperProperties(Context context, String appKey) {
        if (!initialized) {
            Log.d(TAG, "Failed to register super properties because the sensors was not initialized");
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("gameKey", appKey);
            String gamePackage = Yodo1MasUtils.getPackageName(context);
            // Concatenating with "" stores a null package name as the text "null". Without it,
            // JSONObject.put with a null value would drop the key.
            properties.put("gameBundleId", "" + gamePackage);
            String platform = Yodo1MasUtils.getMetaData(context, "MAS_SDK_TYPE", "");
            properties.put("sdkType", platform);
            String sdkVersion = Yodo1MasUtils.getMetaData(context, "MAS_SDK_VERSION_NAME", "");
            properties.put("sdkVersion", sdkVersion);
            String channel = Yodo1MasUtils.getMetaData(context, "PUBLISH_CHANNEL_CODE", "");
            properties.put("publishChannelCode", channel);

            Yodo1SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

            // The properties are read back from the SDK so the log shows the set it actually
            // holds, formatted for reading.
            String jsonStr = Yodo1SensorsDataAPI.sharedInstance().getSuperProperties().toString();
            Log.d(TAG, "The super properties have been registered, the value: " + JSONUtils.formatJson(jsonStr));
        } catch (Exception exception) {
            Log.d(TAG, "Failed to register super properties, the exception: " + exception.getMessage());
        }
    }


    /**
     * Records how ad SDK initialization ended. The flag picks initAction "response" when true and
     * "error" when false, and the other arguments are stored unchanged. A null failureMessage
     * leaves that key out, because JSONObject.put removes a key whose value is null.
     */
    public static void trackAdInit(boolean privacyStatus, int responseCode, String failureMessage, long initDuration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("initAction", privacyStatus ? "response" : "error");
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("failureMessage", failureMessage);
            jsonObject.put("initDuration", initDuration);
            trackSensor(EVENT_AD_INIT, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Records one ad request. The error code and message are added only when non-empty, so a
     * success event carries just network, version, type and result. getAdType and getAdResult
     * return null for values they do not map, and a null value drops that key.
     */
    public static void trackAdRequest(String adNetwork, String adNetworkVersion, Yodo1Mas.AdType adType, final AdResult adResult, String adErrorCode, String adErrorMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adNetwork", adNetwork);
            jsonObject.put("adNetworkVersion", adNetworkVersion);
            jsonObject.put("adType", getAdType(adType));
            jsonObject.put("adResult", getAdResult(adResult));
            if (!TextUtils.isEmpty(adErrorCode)) {
                jsonObject.put("adErrorCode", adErrorCode);
            }
            if (!TextUtils.isEmpty(adErrorMessage)) {
                jsonObject.put("adErrorMessage", adErrorMessage);
            }
            trackSensor(EVENT_AD_REQUEST, jsonObject);
        } catch (Exception exception) {
            Log.e(TAG, "track trackAdRequest error to sensor: " + exception.getMessage());
        }
    }


    /**
     * Records a banner impression, using "defaultBanner" when the placement is empty or "default".
     * Category -1 with closeable true sends a failure, plus any display error code and message the
     * network error provides. Category 1003 with autoReload true sends a success. Every other
     * combination sends nothing.
     */
    public static void trackBannerImpressionEvent(final String adNetwork, final String adNetworkVersion, final int category, final String placementId, final boolean closeable, final boolean autoReload, final Yodo1MasNetworkError networkError) {
        String placementId2 = placementId;
        if (TextUtils.isEmpty(placementId2) || placementId2.equals("default")) {
            placementId2 = "defaultBanner";
        }
        String placementId3 = placementId2;
        try {
            JSONObject jsonObject = new JSONObject();
            if (category != -1) {
                if (category == 1003 && autoReload) {
                    jsonObject.put("adResult", "success");
                    trackAdImpression(jsonObject, adNetworkVersion, adNetwork, getAdType(Yodo1Mas.AdType.Banner), placementId3);
                }
            } else if (closeable) {
                jsonObject.put("adResult", "fail");
                if (networkError != null && !TextUtils.isEmpty(networkError.getDisplayErrorCode())) {
                    jsonObject.put("adErrorCode", networkError.getDisplayErrorCode());
                }
                if (networkError != null && !TextUtils.isEmpty(networkError.getDisplayErrorMessage())) {
                    jsonObject.put("adErrorMessage", networkError.getDisplayErrorMessage());
                }
                trackAdImpression(jsonObject, adNetworkVersion, adNetwork, getAdType(Yodo1Mas.AdType.Banner), placementId3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes into the impressionJsonObj the caller passes. Code 1001 sets adResult and 2001 sets
     * adComplete, but neither sends anything. Only code 1002, or code -1 with error code -600201,
     * sends the impression. If a caller reuses one object across these codes, the event sent on
     * 1002 carries every field set earlier. A null impressionJsonObj throws on the first put, and
     * the catch below prints it.
     */
    public static void trackImpressionEvent(String adNetwork, String adNetworkVersion, Yodo1MasAdEvent adEvent, JSONObject eventJsonObj, JSONObject impressionJsonObj, Yodo1MasNetworkError networkError) {
        Yodo1Mas.AdType adType = adEvent.getType();
        String placementId = getMasPlacementId(eventJsonObj);
        // Only interstitial and reward ads get a fallback; other types keep the empty or "default"
        // id. For example, a null placement with type Reward becomes "defaultRV".
        if (TextUtils.isEmpty(placementId) || placementId.equals("default")) {
            if (adType == Yodo1Mas.AdType.Interstitial) {
                placementId = "defaultINTER";
            }
            if (adType == Yodo1Mas.AdType.Reward) {
                placementId = "defaultRV";
            }
        }
        try {
            switch (adEvent.getCode()) {
                case 1001:
                    impressionJsonObj.put("adResult", "success");
                    break;
                case 1002:
                    impressionJsonObj.put("adClose", true);
                    trackAdImpression(impressionJsonObj, adNetworkVersion, adNetwork, getAdType(adType), placementId);
                    break;
                case 2001:
                    impressionJsonObj.put("adComplete", true);
                    break;
                case -1:
                    Yodo1MasError error = adEvent.getError();
                    // Only this error code is reported as a failed impression; any other error
                    // under code -1 sends nothing.
                    if (error != null && error.getCode() == -600201) {
                        impressionJsonObj.put("adResult", "fail");
                        if (networkError != null && !TextUtils.isEmpty(networkError.getDisplayErrorCode())) {
                            impressionJsonObj.put("adErrorCode", networkError.getDisplayErrorCode());
                        }
                        if (networkError != null && !TextUtils.isEmpty(networkError.getDisplayErrorMessage())) {
                            impressionJsonObj.put("adErrorMessage", networkError.getDisplayErrorMessage());
                        }
                        trackAdImpression(impressionJsonObj, adNetworkVersion, adNetwork, getAdType(adType), placementId);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Sends a success impression only when category is 1003 and placeholder is true; this class
     * sends no failure event for native ads. The placement falls back to "defaultNative".
     */
    public static void trackNativeImpressionEvent(String adNetwork, String adNetworkVersion, int category, String placementId, boolean placeholder) {
        String placementId2 = placementId;
        if (TextUtils.isEmpty(placementId2) || placementId2.equals("default")) {
            placementId2 = "defaultNative";
        }
        String placementId3 = placementId2;
        try {
            JSONObject jsonObject = new JSONObject();
            if (category == 1003 && placeholder) {
                jsonObject.put("adResult", "success");
                trackAdImpression(jsonObject, adNetworkVersion, adNetwork, getAdType(Yodo1Mas.AdType.Native), placementId3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters map by position. The three strings go to GDPR, COPPA and CCPA, and the three
     * booleans go to GDPRValue, COPPAValue and CCPAValue, so callers must pass them in that order.
     */
    public static void trackPrivacy(boolean enablePrivacyDialog, String root, String userAgent, String path, boolean params, boolean headers, boolean timestamp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enablePrivacyDialog", enablePrivacyDialog);
            jsonObject.put("GDPR", root);
            jsonObject.put("COPPA", userAgent);
            jsonObject.put("CCPA", path);
            jsonObject.put("GDPRValue", params);
            jsonObject.put("COPPAValue", headers);
            jsonObject.put("CCPAValue", timestamp);
            trackSensor(EVENT_AD_PRIVACY, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getServerUrl(Context context) {
        // The meta-data flag defaults to false, so an app without that manifest entry gets the
        // production URL unless the config override below applies.
        boolean isDebug = Yodo1MasUtils.getMetaData(context, "com.drateno.mas.sensor.DEBUG", false);
        Log.d(TAG, "isDebug = " + isDebug);
        // The setting mas_sensors_url, where the game's settings give one, takes the written URLs' place.
        String url = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("mas_sensors_url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return isDebug ? DEFAULT_DEV_URL : DEFAULT_PRODUCTION_URL;
    }

    /**
     * Returns null when the arguments are null, when arg_placement is missing, or when getString
     * throws. The impression code treats null the same as "default".
     */
    private static String getMasPlacementId(JSONObject arguments) {
        try {
            if (arguments != null && arguments.has("arg_placement")) {
                return arguments.getString("arg_placement");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Adds network, version, type and placement to the given object and sends it as the impression
     * event. A JSONException is thrown back to the caller's catch. A null type from getAdType
     * removes the adType key.
     */
    private static void trackAdImpression(JSONObject jsonObject, String adNetworkVersion, String adNetwork, String adType, String adPlacement) throws JSONException {
        if (jsonObject != null) {
            jsonObject.put("adNetwork", adNetwork);
            jsonObject.put("adNetworkVersion", adNetworkVersion);
            jsonObject.put("adType", adType);
            jsonObject.put("adPlacement", adPlacement);
            trackSensor(EVENT_AD_IMPRESSION, jsonObject);
            return;
        }
        Log.d(TAG, "track " + "trackAdImpression" + " error to sensor: " + "impressionJsonObj is null");
    }

    /**
     * Every event leaves through this method. It drops the event while the class is not
     * initialized or when the name is empty. A null properties object selects the SDK's name-only
     * track call. Exceptions from the SDK are printed and not rethrown to the track methods.
     */
    private static void trackSensor(String eventName, JSONObject properties) {
        if (!initialized) {
            Log.d(TAG, "Failed to track event because the sensors was not initialized, event id is " + eventName);
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            Log.d(TAG, "Failed to track event because the event id is null");
            return;
        }

        try {
            if (properties == null) {
                Yodo1SensorsDataAPI.sharedInstance().track(eventName);
            } else {
                Yodo1SensorsDataAPI.sharedInstance().track(eventName, properties);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps an ad type to its event string. Any other type, or null, gives null.
     */
    public static String getAdType(Yodo1Mas.AdType adType) {
        String result = null;
        if (adType == Yodo1Mas.AdType.Interstitial) {
            result = "interstitialAd";
        } else if (adType == Yodo1Mas.AdType.Reward) {
            result = "videoAd";
        } else if (adType == Yodo1Mas.AdType.Banner) {
            result = "bannerAd";
        } else if (adType == Yodo1Mas.AdType.Native) {
            result = "nativeAd";
        }
        return result;
    }

    private static String getAdResult(AdResult result) {
        String resultStr = null;
        if (result == AdResult.SUCCESS) {
            resultStr = "success";
        } else if (result == AdResult.FAIL) {
            resultStr = "fail";
        }
        return resultStr;
    }

    /**
     * This is the outcome passed to trackAdRequest; a null value maps to no adResult key.
     */
    public enum AdResult {
        SUCCESS,
        FAIL,
    }
}
