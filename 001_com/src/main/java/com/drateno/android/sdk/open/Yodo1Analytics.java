/*
 * Fans lifecycle, event, economy, mission, level and account calls out to every adapter of
 * Yodo1AnalyzeAdapterFactory through each, which logs the call, runs it and catches any adapter's
 * exception so the rest still get the call. onCreateApplication initializes the adapters before
 * its pass, so it must come first. Charges take two steps: onChargeRequest keeps the order in
 * charges, and only onChargeSuccess passes it on to the adapters, while onChargeFail just drops
 * it.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyzeAdapterFactory;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's analytics: each call goes to every analytics plug-in (AdapterAnalyzeBase) that the
 * settings name, which reports it to its vendor.
 */
public class Yodo1Analytics {
    private static final String TAG = "Yodo1Analytics";
    /** Charge requests by order id, until the order succeeds or fails. */
    private static final Map<String, Yodo1DMPPay> charges = new ConcurrentHashMap<>();

    /**
     * One adapter call, so that each can give every public method the same loop, logging and error
     * handling.
     */
    private interface AdapterCall {
        void call(AdapterAnalyzeBase adapter);
    }

    private static void each(String what, AdapterCall call) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyzeAdapterFactory.getInstance().getAdapters()) {
            YLog.d(TAG, what + " -> " + adapter.getAnalyzeCode());
            // An exception from one adapter is logged and skipped, so the adapters after it still
            // get the call; no error reaches the caller.
            try {
                call.call(adapter);
            } catch (Exception e) {
                YLog.e(TAG, adapter.getAnalyzeCode() + " failed on " + what + ": " + e);
            }
        }
    }

    public static void onCreateApplication(final Application application) {
        // Initialization runs before the pass over getAdapters, and no other method here
        // initializes the factory.
        Yodo1AnalyzeAdapterFactory.getInstance().initAnalyzeAdapters();
        each("onCreateApplication", adapter -> adapter.onCreateApplication(application));
    }

    public static void onCreate(final Activity activity) {
        each("onCreate", adapter -> adapter.onCreate(activity));
    }

    public static void onResume(final Activity activity) {
        each("onResume", adapter -> adapter.onResume(activity));
    }

    public static void onPause(final Activity activity) {
        each("onPause", adapter -> adapter.onPause(activity));
    }

    public static void onDestroy(final Activity activity) {
        each("onDestroy", adapter -> adapter.onDestroy(activity));
    }

    public static void onNewIntent(final Activity activity, final Intent intent) {
        each("onNewIntent", adapter -> adapter.onNewIntent(activity, intent));
    }

    public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        each("onActivityResult", adapter -> adapter.onActivityResult(activity, requestCode, resultCode, data));
    }

    /**
     * A custom event with its parameters (null for none).
     */
    public static void eventAnalytics(final String eventId, Map<String, Object> data) {
        // Copied once into a HashMap before the loop, so every adapter gets the same copy and
        // later changes to data do not reach it; a null map stays null.
        final HashMap<String, Object> params = data == null ? null : new HashMap<>(data);
        each("eventAnalytics " + eventId + " " + params, adapter -> adapter.onEvent(Yodo1Builder.getInstance().getApplication(), eventId, params));
    }

    /**
     * The player buys an item with game coins.
     */
    public static void onPurchanse(final String item, final int count, final double price) {
        each("onPurchanse " + item + " x" + count + ", price " + price, adapter -> adapter.onPurchanse(item, count, price));
    }

    /**
     * A charge (real money for game coins) is requested; the plug-ins hear of it when the order
     * succeeds.
     */
    public static void onChargeRequest(String orderId, String productId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, int paymentType) {
        // paymentType is passed on as text; for example, 2 becomes "2".
        Yodo1DMPPay pay = new Yodo1DMPPay(orderId, productId, currencyAmount, currencyType, virtualCurrencyAmount, String.valueOf(paymentType));
        // A second request with the same order id replaces the first. The id must not be null,
        // because ConcurrentHashMap rejects null keys.
        charges.put(orderId, pay);
        YLog.d(TAG, "onChargeRequest, " + pay);
    }

    public static void onChargeSuccess(String orderId) {
        // Removing the entry makes each success count only once: a repeat for the same order, or a
        // success with no request, only logs a warning.
        final Yodo1DMPPay pay = charges.remove(orderId);
        if (pay == null) {
            YLog.w(TAG, "onChargeSuccess, no charge request for order " + orderId);
            return;
        }
        each("onChargeSuccess, " + pay, adapter -> adapter.onChargeSuccess(pay));
    }

    public static void onChargeFail(String orderId) {
        // The pending request is dropped either way, and no plug-in is told about the failed
        // charge.
        YLog.d(TAG, "onChargeFail, order " + orderId + (charges.remove(orderId) == null ? " (no charge request)" : ""));
    }

    public static void missionBegin(final String missionId) {
        each("missionBegin " + missionId, adapter -> adapter.missionBegin(missionId));
    }

    public static void missionCompleted(final String missionId) {
        each("missionCompleted " + missionId, adapter -> adapter.missionCompleted(missionId));
    }

    public static void missionFailed(final String missionId, final String cause) {
        each("missionFailed " + missionId + ", cause " + cause, adapter -> adapter.missionFailed(missionId, cause));
    }

    /**
     * The player is given game coins.
     */
    public static void onReward(final double amount, final int source, final String reason) {
        each("onReward " + amount + ", source " + source + ", " + reason, adapter -> adapter.onReward(amount, source, reason));
    }

    /**
     * The player uses up an item.
     */
    public static void onUse(final String item, final int count, final double price) {
        each("onUse " + item + " x" + count + ", price " + price, adapter -> adapter.onUse(item, count, price));
    }

    public static void setPlayerLevel(final int level) {
        each("setPlayerLevel " + level, adapter -> adapter.setPlayerLevel(level));
    }

    /**
     * The player has signed in.
     *
     * @param accountType "REGISTERED" for the game's own accounts, else the sign-in provider
     * @param level       the player's level, or -100 when not known
     */
    public static void login(String accountId, String accountType, int level) {
        // One account object is built and handed to every adapter.
        final Yodo1DMPAccount account = new Yodo1DMPAccount(accountId, accountType, level);
        each("login " + accountId + " (" + accountType + ")", adapter -> adapter.setAccount(account));
    }

    public static void logout() {
        each("logout", AdapterAnalyzeBase::logout);
    }

    /**
     * @return the online parameter key, or "" when the online config has none
     */
    public static String getOnlineConfigParams(String key) {
        return YOnlineConfigUtils.getYodo1OnlineConfigParams(key);
    }
}
