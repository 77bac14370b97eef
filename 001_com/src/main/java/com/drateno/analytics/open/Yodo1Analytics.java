/*
 * Static forwarders that keep no state of their own, one for each Unity analytics call. Event,
 * mission, charge and player calls go to the SDK's Yodo1Analytics. The three privacy setters write
 * to the shared Yodo1DMPPrivacy instance, and purchase validation goes to UnityYodo1Analytics.
 * Where argument order differs between the two sides, the forwarder reorders.
 */
package com.drateno.analytics.open;

import com.drateno.android.dmp.Yodo1DMPPrivacy;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics calls of the Unity bridge (UnityYodo1AnalyticsLocal), under their names there:
 * each goes on to the SDK's analytics, com.drateno.android.sdk.open.Yodo1Analytics, and the
 * privacy choices to the analytics plug-ins' Yodo1DMPPrivacy.
 */
public class Yodo1Analytics {

    /**
     * The player creates a game character: the event createRole with its name.
     */
    public static void createRole(String roleName) {
        Map<String, Object> data = new HashMap<>();
        data.put("roleName", roleName);
        // The event is sent as the custom event createRole with one parameter, roleName.
        com.drateno.android.sdk.open.Yodo1Analytics.eventAnalytics("createRole", data);
    }

    public static void onReward(double amount, int reason, String desc) {
        com.drateno.android.sdk.open.Yodo1Analytics.onReward(amount, reason, desc);
    }

    public static void onPurchase(String item, int count, double price) {
        // The SDK's method is named onPurchanse, and the three values pass through unchanged.
        com.drateno.android.sdk.open.Yodo1Analytics.onPurchanse(item, count, price);
    }

    public static void onUseItem(String item, int count, double price) {
        com.drateno.android.sdk.open.Yodo1Analytics.onUse(item, count, price);
    }

    public static void onMissionBegion(String missionId) {
        com.drateno.android.sdk.open.Yodo1Analytics.missionBegin(missionId);
    }

    public static void onMissionFailed(String missionId, String reason) {
        com.drateno.android.sdk.open.Yodo1Analytics.missionFailed(missionId, reason);
    }

    public static void onMissionCompleted(String missionId) {
        com.drateno.android.sdk.open.Yodo1Analytics.missionCompleted(missionId);
    }

    public static void onChargeRequest(String orderId, String productId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, int paymentType) {
        com.drateno.android.sdk.open.Yodo1Analytics.onChargeRequest(orderId, productId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        com.drateno.android.sdk.open.Yodo1Analytics.onChargeSuccess(orderId);
    }

    public static void onChargeFail(String orderId) {
        com.drateno.android.sdk.open.Yodo1Analytics.onChargeFail(orderId);
    }

    public static void setPlayerLevel(int level) {
        com.drateno.android.sdk.open.Yodo1Analytics.setPlayerLevel(level);
    }

    public static void setUserConsent(boolean consent) {
        // This feeds Yodo1DMPPrivacy.isReportData, which becomes false once consent is false,
        // whatever the other two choices are.
        Yodo1DMPPrivacy.getInstance().setUserConsent(consent);
    }

    public static void setTagForUnderAgeOfConsent(boolean underAge) {
        // A true value here makes isReportData false.
        Yodo1DMPPrivacy.getInstance().setUnderAgeOfConsent(underAge);
    }

    public static void setDoNotSell(boolean doNotSell) {
        // A true value here makes isReportData false.
        Yodo1DMPPrivacy.getInstance().setDoNotSell(doNotSell);
    }

    public static void onValidateInAppPurchase(String productId, String receipt, String transactionId, String price, String currency) {
        // The callee takes currency and price before receipt and transactionId, so the arguments
        // are reordered here. Keeping the caller's order would send the receipt text as the
        // currency.
        com.drateno.analytics.unity.UnityYodo1Analytics.onValidateInAppPurchase(productId, currency, price, receipt, transactionId);
    }
}
