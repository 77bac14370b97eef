/*
 * Receives analytics, consent and online-config calls coming from Unity and forwards each one,
 * unchanged, to the static methods of Yodo1Analytics or UnityYodo1Analytics, usually after writing
 * a debug log line. The class keeps no state of its own, so the methods do not depend on one
 * another and can be called in any order here. Several pairs of methods with different names reach
 * the same target, for example onRechargeSuccess and onChargeSuccess. The only methods that
 * compute anything are the two config getters, which read online config values and fall back to
 * the caller's default.
 */
package com.drateno.android.sdk.unity.local;

import android.text.TextUtils;

import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.analytics.unity.UnityYodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.bridge.interfaces.Yodo1AnalyticsInterface;
import com.drateno.sdk.kit.YLog;

import java.util.Locale;

import org.json.JSONObject;

public class UnityYodo1AnalyticsLocal implements Yodo1AnalyticsInterface {

    /**
     * Tag used by most of the YLog.d calls below; createRole and onReward use the one-argument
     * form of YLog.d and so log without it.
     */
    private static final String LOG_TAG = "UnityYodo1AnalyticsLocal";

    public UnityYodo1AnalyticsLocal() {

    }

    @Override
    public void createRole(String roleName) {
        YLog.d("call Yodo1AnalyticsLocal createRole ...");
        // The role name is passed on as given, with no null or empty check in this class.
        Yodo1Analytics.createRole(roleName);
    }

    @Override
    public void onGameReward(double amount, int reason, String desc) {
        YLog.d(LOG_TAG, " Unity call Android --- onGameReward ...");
        // Uses the same Yodo1Analytics.onReward call as onReward below, with the arguments in the
        // same order, so either entry point records the same reward event.
        Yodo1Analytics.onReward(amount, reason, desc);
    }

    @Override
    public void onPurchanseGamecoin(String itemName, int itemCount, double price) {
        YLog.d(LOG_TAG, " Unity call Android --- onPurchanseGamecoin ...");
        // Goes to Yodo1Analytics.onPurchase, the same target as onPurchase, with name, count and
        // price kept in their declared order.
        Yodo1Analytics.onPurchase(itemName, itemCount, price);
    }

    @Override
    public void onUseItem(String itemName, int itemCount, double price) {
        YLog.d(LOG_TAG, " Unity call Android --- onUseItem ...");
        Yodo1Analytics.onUseItem(itemName, itemCount, price);
    }

    @Override
    public void onMissionBegion(String missionId) {
        YLog.d(LOG_TAG, " Unity call Android --- onMissionBegion ...");
        Yodo1Analytics.onMissionBegion(missionId);
    }

    @Override
    public void onMissionFailed(String missionId, String reason) {
        YLog.d(LOG_TAG, " Unity call Android --- onMissionFailed ...");
        Yodo1Analytics.onMissionFailed(missionId, reason);
    }

    @Override
    public void onMissionCompleted(String missionId) {
        YLog.d(LOG_TAG, " Unity call Android --- onMissionCompleted ...");
        Yodo1Analytics.onMissionCompleted(missionId);
    }

    @Override
    public void onRechargeRequest(String orderId, String currencyAmount,
                                  double currencyType, String virtualCurrencyAmount, double paymentAmount,
                                  int paymentType) {
        YLog.d(LOG_TAG, " Unity call Android --- onRechargeRequest ...");
        // Forwards to onChargeRequest with every argument in its declared position, including the
        // String currencyAmount and the double currencyType, so this method and onChargeRequest
        // produce identical calls.
        Yodo1Analytics.onChargeRequest(orderId, currencyAmount, currencyType, virtualCurrencyAmount, paymentAmount, paymentType);
    }

    @Override
    public void onRechargeSuccess(String orderId) {
        YLog.d(LOG_TAG, " Unity call Android --- onRechargeSuccess ...");
        // The recharge success and fail methods map onto the charge success and fail calls, which
        // take only the order id.
        Yodo1Analytics.onChargeSuccess(orderId);
    }

    @Override
    public void onRechargeFail(String orderId) {
        YLog.d(LOG_TAG, " Unity call Android --- onRechargeFail ...");
        Yodo1Analytics.onChargeFail(orderId);
    }

    @Override
    public void onChargeRequest(String orderId, String currencyAmount,
                                double currencyType, String virtualCurrencyAmount, double paymentAmount,
                                int paymentType) {
        YLog.d(LOG_TAG, " Unity call Android --- onChargeRequest ...");
        Yodo1Analytics.onChargeRequest(orderId, currencyAmount, currencyType, virtualCurrencyAmount, paymentAmount, paymentType);
    }

    @Override
    public void onChargeSuccess(String orderId) {
        YLog.d(LOG_TAG, " Unity call Android --- onChargeSuccess ...");
        Yodo1Analytics.onChargeSuccess(orderId);
    }

    @Override
    public void onChargeFail(String orderId) {
        YLog.d(LOG_TAG, " Unity call Android --- onChargeFail ...");
        Yodo1Analytics.onChargeFail(orderId);
    }

    @Override
    public void onPurchase(String item, int itemNumber, double priceInVCurrency) {
        YLog.d(LOG_TAG, " Unity call Android --- onPurchase ...");
        Yodo1Analytics.onPurchase(item, itemNumber, priceInVCurrency);
    }

    @Override
    public void onReward(double virtualCurrencyAmount, int reason, String extraStr) {
        YLog.d("call Yodo1AnalyticsLocal onReward ...");
        Yodo1Analytics.onReward(virtualCurrencyAmount, reason, extraStr);
    }

    @Override
    public void setPlayerLevel(int level) {
        YLog.d(LOG_TAG, " Unity call Android --- setPlayerLevel ...");
        Yodo1Analytics.setPlayerLevel(level);
    }

    @Override
    public void customEvent(String eventID, String info) {
        YLog.d(LOG_TAG, " Unity call Android --- customEvent ...");
        // Routed through UnityYodo1Analytics rather than Yodo1Analytics; customEvent and
        // onCustomEvent reach the same method with the same two strings.
        UnityYodo1Analytics.onCustomEvent(eventID, info);
    }

    @Override
    public void onCustomEvent(String eventID, String info) {
        YLog.d(LOG_TAG, " Unity call Android --- onCustomEvent ...");
        UnityYodo1Analytics.onCustomEvent(eventID, info);
    }

    @Override
    public String getStringParams(String key, String defaultValue) {
        YLog.d(LOG_TAG, " Unity call Android --- StringParams ...");
        // Looks the key up in the online config; null or empty values both count as absent.
        String paramsValues = YOnlineConfigUtils.getYodo1OnlineConfigParams(key);
        // Returns defaultValue when the looked-up value is null or "", so a key that exists with
        // an empty value reads the same as a missing key.
        return TextUtils.isEmpty(paramsValues) ? defaultValue : paramsValues;
    }

    @Override
    public boolean getBoolParams(String key, boolean defaultValue) {
        YLog.d(LOG_TAG, " Unity call Android --- getBoolParams ...");
        String paramsValues = YOnlineConfigUtils.getYodo1OnlineConfigParams(key);
        // defaultValue is kept unless the config value reads as on or off once trimmed and
        // lower-cased; for example " ON " gives true, "Off" gives false, and "yes", "1", "" or
        // null all return defaultValue.
        boolean value = defaultValue;

        if (!TextUtils.isEmpty(paramsValues) && "on".equals(paramsValues.trim().toLowerCase(Locale.getDefault()))) {
            value = true;
        } else if (!TextUtils.isEmpty(paramsValues) && "off".equals(paramsValues.trim().toLowerCase(Locale.getDefault()))) {
            value = false;
        }
        return value;
    }

    @Override
    public void setDoNotSell(boolean value) {
        YLog.d(LOG_TAG, " Unity call Android --- setDoNotSell ...");
        // The consent-related flags (do-not-sell, user consent, under-age tag) are passed through
        // as booleans with no stored copy here.
        Yodo1Analytics.setDoNotSell(value);
    }

    @Override
    public void onValidateInAppPurchase(String productIdentifier, String receipt, String transactionIdentifier, String price, String currency) {
        YLog.d(LOG_TAG, " Unity call Android --- onValidateInAppPurchase ...");
        // Argument order for this Yodo1Analytics call is product, receipt, transaction, price,
        // currency, which differs from the order used by validateInAppPurchase further down.
        Yodo1Analytics.onValidateInAppPurchase(productIdentifier, receipt, transactionIdentifier, price, currency);
    }

    @Override
    public void setUserConsent(boolean value) {
        YLog.d(LOG_TAG, " Unity call Android --- setUserConsent ...");
        Yodo1Analytics.setUserConsent(value);
    }

    @Override
    public void setTagForUnderAgeOfConsent(boolean value) {
        YLog.d(LOG_TAG, " Unity call Android --- setTagForUnderAgeOfConsent ...");
        Yodo1Analytics.setTagForUnderAgeOfConsent(value);
    }

    @Override
    public void onTrack(String eventName) {
        YLog.d(LOG_TAG, " Unity call Android --- onTrack ...");
        // Only the event name is forwarded; there is no property argument on this path.
        UnityYodo1Analytics.onTrack(eventName);
    }

    @Override
    public void gaCustomDimensions(JSONObject data) {
        YLog.d(LOG_TAG, " Unity call Android --- gaCustomDimensions ...null");
    }

    //##################################### swrve
    @Override
    public void customEventSwrve(String key, String data) {
        YLog.d(LOG_TAG, " Unity call Android --- customEventSwrve ...");
        // Both Swrve event entry points reach UnityYodo1Analytics.onCustomEventSwrve with key and
        // data as given.
        UnityYodo1Analytics.onCustomEventSwrve(key, data);
    }

    @Override
    public void onCustomEventSwrve(String key, String data) {
        YLog.d(LOG_TAG, " Unity call Android --- onCustomEventSwrve ...");
        UnityYodo1Analytics.onCustomEventSwrve(key, data);
    }

    @Override
    public void userUpdateSwrve(String jsonAttributes) {
        YLog.d(LOG_TAG, " Unity call Android --- userUpdateSwrve ...");
        // The attributes stay a JSON string here; this class does not parse them.
        UnityYodo1Analytics.onUserUpdateSwrve(jsonAttributes);
    }

    @Override
    public void onUserUpdateSwrve(String jsonAttributes) {
        YLog.d(LOG_TAG, " Unity call Android --- onUserUpdateSwrve ...");
        UnityYodo1Analytics.onUserUpdateSwrve(jsonAttributes);
    }

    @Override
    public void validateInAppPurchase(String productId, String currency, String cost, String receipt, String transactionId) {
        YLog.d(LOG_TAG, " Unity call Android --- onValidateInAppPurchase ...");
        // Takes product, currency, cost, receipt, transaction and passes them in that same order
        // to UnityYodo1Analytics, unlike onValidateInAppPurchase, which calls Yodo1Analytics with
        // a different order.
        UnityYodo1Analytics.onValidateInAppPurchase(productId, currency, cost, receipt, transactionId);
    }
    //##################################### swrve


    //##################################### appsflyer
    @Override
    public void customEventAppsflyer(String key, String data) {
        YLog.d(LOG_TAG, " Unity call Android --- customEventAppsflyer ...");
        // The two Appsflyer entry points reach the same UnityYodo1Analytics method.
        UnityYodo1Analytics.onCustomEventAppsflyer(key, data);
    }

    @Override
    public void onCustomEventAppsflyer(String key, String data) {
        YLog.d(LOG_TAG, " Unity call Android --- onCustomEventAppsflyer ...");
        UnityYodo1Analytics.onCustomEventAppsflyer(key, data);
    }
    //##################################### appsflyer


    //##################################### SuperProperties
    @Override
    public void onRegisterSuperProperty(String propertyName, String propertyValue) {
        // The super-property methods write no log line. The Int, Float and Double variants still
        // receive the value as a String and pass it on untouched, so no number parsing happens in
        // this class.
        UnityYodo1Analytics.onRegisterSuperProperty(propertyName, propertyValue);
    }

    @Override
    public void onRegisterSuperPropertyWithIntValue(String propertyName, String propertyValue) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithIntValue(propertyName, propertyValue);
    }

    @Override
    public void onRegisterSuperPropertyWithFloatValue(String propertyName, String propertyValue) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithFloatValue(propertyName, propertyValue);
    }

    @Override
    public void onRegisterSuperPropertyWithDoubleValue(String propertyName, String propertyValue) {
        UnityYodo1Analytics.onRegisterSuperPropertyWithDoubleValue(propertyName, propertyValue);
    }

    @Override
    public void onUnregisterSuperProperty(String propertyName) {
        UnityYodo1Analytics.onUnregisterSuperProperty(propertyName);
    }

    @Override
    public void onClearSuperProperties() {
        UnityYodo1Analytics.onClearSuperProperties();
    }

    @Override
    public String onGetSuperProperty(String propertyKey) {
        // Returns whatever UnityYodo1Analytics returns for the key, null included, without
        // substituting a default.
        return UnityYodo1Analytics.onGetSuperProperty(propertyKey);
    }

    @Override
    public String onGetSuperPropertys() {
        return UnityYodo1Analytics.onGetSuperPropertys();
    }

    @Override
    public void saveTrackWithEventName(String eventName, String propertyName, String propertyValue) {
        // The saveTrack methods and submitTrack are plain forwards. Since this class stores
        // nothing between calls, any grouping of saved properties under an event name before
        // submitTrack is not done here.
        UnityYodo1Analytics.saveTrackWithEventName(eventName, propertyName, propertyValue);
    }

    @Override
    public void saveTrackWithEventNameIntValue(String eventName, String propertyName, String propertyValue) {
        UnityYodo1Analytics.saveTrackWithEventNameIntValue(eventName, propertyName, propertyValue);
    }

    @Override
    public void saveTrackWithEventNameFloatValue(String eventName, String propertyName, String propertyValue) {
        UnityYodo1Analytics.saveTrackWithEventNameFloatValue(eventName, propertyName, propertyValue);
    }

    @Override
    public void saveTrackWithEventNameDoubleValue(String eventName, String propertyName, String propertyValue) {
        UnityYodo1Analytics.saveTrackWithEventNameDoubleValue(eventName, propertyName, propertyValue);
    }

    @Override
    public void submitTrack(String name) {
        UnityYodo1Analytics.submitTrack(name);
    }


}
