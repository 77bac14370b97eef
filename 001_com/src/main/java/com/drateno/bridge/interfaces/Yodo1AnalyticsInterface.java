/*
 * Declares the analytics calls the bridge hands on from the game: roles, rewards, missions,
 * recharges and purchases, player level, custom events, remote parameters, privacy flags, purchase
 * validation, and event and super-property tracking. Every method takes only strings, numbers,
 * booleans or, in one case, a JSONObject, so the arguments cross the bridge as plain values. Only
 * getStringParams, getBoolParams, onGetSuperProperty and onGetSuperPropertys return a value; every
 * other method returns void.
 */
package com.drateno.bridge.interfaces;

import org.json.JSONObject;

/**
 * The analytics calls that Unity makes through the bridge (UnityYodo1AnalyticsLocal).
 */
public interface Yodo1AnalyticsInterface {
    void createRole(String roleName);

    void onGameReward(double amount, int reason, String desc);

    void onPurchanseGamecoin(String itemName, int itemCount, double price);

    void onUseItem(String itemName, int itemCount, double price);

    void onMissionBegion(String missionId);

    void onMissionFailed(String missionId, String reason);

    void onMissionCompleted(String missionId);

    /**
     * onChargeRequest below takes the same six parameters in the same order, as do the Success and
     * Fail pairs that follow each request.
     */
    void onRechargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType);

    void onRechargeSuccess(String orderId);

    void onRechargeFail(String orderId);

    void onChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType);

    void onChargeSuccess(String orderId);

    void onChargeFail(String orderId);

    void onPurchase(String item, int itemNumber, double priceInVCurrency);

    void onReward(double virtualCurrencyAmount, int reason, String extraStr);

    void setPlayerLevel(int level);

    void customEvent(String eventID, String info);

    void onCustomEvent(String eventID, String info);

    /**
     * Each getter takes the key and the caller's default together, so one call carries both.
     */
    String getStringParams(String key, String defaultValue);

    boolean getBoolParams(String key, boolean defaultValue);

    void setDoNotSell(boolean value);

    /**
     * The parameter order differs from validateInAppPurchase: here it is product, receipt,
     * transaction, price, currency, while there currency and cost come right after the product id.
     */
    void onValidateInAppPurchase(String productIdentifier, String receipt, String transactionIdentifier, String price, String currency);

    void setUserConsent(boolean value);

    void setTagForUnderAgeOfConsent(boolean value);

    void onTrack(String eventName);

    /**
     * This is the only method that takes structured data: a JSONObject rather than text.
     */
    void gaCustomDimensions(JSONObject data);

    void customEventSwrve(String key, String data);

    void onCustomEventSwrve(String key, String data);

    void userUpdateSwrve(String jsonAttributes);

    void onUserUpdateSwrve(String jsonAttributes);

    void validateInAppPurchase(String productId, String currency, String cost, String receipt, String transactionId);

    void customEventAppsflyer(String key, String data);

    void onCustomEventAppsflyer(String key, String data);

    void onRegisterSuperProperty(String propertyName, String propertyValue);

    /**
     * The Int, Float and Double variants still take the value as a String, so the caller passes
     * the number as text. The same holds for the saveTrackWithEventName variants.
     */
    void onRegisterSuperPropertyWithIntValue(String propertyName, String propertyValue);

    void onRegisterSuperPropertyWithFloatValue(String propertyName, String propertyValue);

    void onRegisterSuperPropertyWithDoubleValue(String propertyName, String propertyValue);

    void onUnregisterSuperProperty(String propertyName);

    void onClearSuperProperties();

    String onGetSuperProperty(String propertyKey);

    String onGetSuperPropertys();

    void saveTrackWithEventName(String eventName, String propertyName, String propertyValue);

    void saveTrackWithEventNameIntValue(String eventName, String propertyName, String propertyValue);

    void saveTrackWithEventNameFloatValue(String eventName, String propertyName, String propertyValue);

    void saveTrackWithEventNameDoubleValue(String eventName, String propertyName, String propertyValue);

    void submitTrack(String name);
}
