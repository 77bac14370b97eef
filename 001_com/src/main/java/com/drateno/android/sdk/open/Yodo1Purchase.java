package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;

import java.util.List;

/**
 * The game's entry to purchases; results go to the listener given to init (or setListener).
 */
public class Yodo1Purchase {
    private static final Yodo1PayHelper helper = Yodo1PayHelper.getInstance();

    public static void init(Activity activity, Yodo1PurchaseListener listener) {
        helper.setListener(listener);
    }

    public static void setListener(Activity activity, Yodo1PurchaseListener listener) {
        helper.setListener(listener);
    }

    /**
     * Buys the product; the player picks one of the game's pay types in the cashier.
     */
    public static void pay(Activity activity, String productId) {
        helper.pay(activity, null, productId, 0, "");
    }

    /**
     * Buys the product with the one pay type given, or the one the player picks among them.
     */
    public static void pay(Activity activity, List<PayType> payTypes, String productId) {
        helper.pay(activity, payTypes, productId, 0, "");
    }

    public static void pay(Activity activity, PayType payType, ProductData productData, String extra) {
        helper.startPay(activity, payType, productData, extra);
    }

    public static void queryProducts(Activity activity) {
        helper.queryProducts(activity, null);
    }

    public static void queryProductsById(Activity activity, String productId) {
        helper.queryProducts(activity, productId);
    }

    public static void restorePurchase(Activity activity) {
        helper.restorePurchase(activity);
    }

    public static void queryMissOrder(Activity activity) {
        helper.queryMissOrder(activity);
    }

    public static void sendGoods(String[] orderIds) {
        helper.sendGoods(orderIds);
    }

    public static List<PayType> getPayTypeList(Activity activity) {
        return helper.getPayTypeList(activity);
    }
}
