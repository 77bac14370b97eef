/*
 * Bridges Unity calls to Yodo1Purchase and returns pay, product-query and restore results to Unity
 * as JSON strings through UnityYodo1SDK.unitySendMessage. One lazily created instance registers a
 * single purchase listener while it is being constructed. Each request method first stores the
 * Unity game object and callback name, and the listener later sends to whichever target was stored
 * last. Pay results are tagged resulType 2001, restores 2002 and product queries 2003.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Payment {
    private static String TAG = UnityYodo1Payment.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UnityYodo1Payment instance = null;

    /**
     * Unity-facing codes that convertPayResultToJsonStr substitutes for SDK codes 2 and 0; SDK
     * code 1 is not remapped, so it stays 1.
     */
    private int PaymentCannel = 0;// 已取消
    private int PaymentSuccess = 1;// 成功
    private int PaymentFail = 2;// 失败

    private Activity activity = null;

    private List<ProductData> mProductsData = null;

    /**
     * Target of every message sent to Unity, overwritten by each request; if requests overlap, the
     * earlier request's result goes to the later caller's object.
     */
    private String gameObjcetName = null;
    private String callbackName = null;

    /**
     * Reads the activity once; if UnityYodo1SDK has none yet, the activity-guarded requests below
     * do nothing for the life of this instance.
     */
    public UnityYodo1Payment() {
        activity = UnityYodo1SDK.getActivity();
        init();
    }

    public static UnityYodo1Payment getInstance() {
        if (instance == null)
            instance = new UnityYodo1Payment();
        return instance;
    }

    private void reset() {
        gameObjcetName = null;
        callbackName = null;
    }

    private void init() {
        mProductsData = new ArrayList<>();

        // Results reach Unity through this listener, and pay below passes null as its own
        // callback.
        Yodo1Purchase.init(activity, new Yodo1PurchaseListener() {

            @Override
            public void purchased(int resultCode, String orderId, ProductData productData, PayType payType) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(resultCode, productData, orderId));
            }

            public void queryProductInfo(int resultCode, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(2003, resultCode, products));
            }

            public void restorePurchased(int resultCode, List<ProductData> products) {
                UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertRestoreResultToJsonStr(2002, resultCode, products));
            }
        });
    }

    // Unity 发起支付
    public void purchase(String productId, int payType, String gameObjcetName, String callbackName) {
        YLog.d("Yodo1SDK, Unity call Android --- purchase ...");

        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;

        Activity activity = this.activity;
        try {
            if (activity != null) {
                ProductData data = ProductData.build(productId);
                PayType channel = PayType.channel;
                // Maps Unity's numeric type as 1 to wechat, 2 to alipay and 4 to carriers; any
                // other value, such as 0 or 3, keeps the channel default.
                switch (payType) {
                    case 1:
                        channel = PayType.wechat;
                        break;
                    case 2:
                        channel = PayType.alipay;
                        break;
                    case 4:
                        channel = PayType.carriers;
                        break;
                    default:
                        break;
                }
                Yodo1Purchase.pay(this.activity, channel, data, null);
            }
        } catch (ProductNotFindException e) {
            e.printStackTrace();
            UnityYodo1SDK.unitySendMessage(gameObjcetName, callbackName, convertPayResultToJsonStr(0, null, ""));
        }
    }

    public void requestProductsData(String gameObjcetName, String callbackName) {
        YLog.d("Yodo1SDK, Unity call Android --- requestProductsData ...");

        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;

        if (activity != null) {
            Yodo1Purchase.queryProducts(activity);
        }
    }

    public void requestProductsDataById(String productId, String gameObjcetName,
                                        String callbackName) {
        YLog.d("Yodo1SDK, Unity call Android --- requestProductsDataById ...");

        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;

        if (activity != null) {
            Yodo1Purchase.queryProductsById(activity, productId);
        }
    }

    public void restorePurchases(String gameObjcetName, String callbackName) {
        YLog.d("Yodo1SDK, Unity call Android --- restorePurchases ...");

        this.gameObjcetName = gameObjcetName;
        this.callbackName = callbackName;

        if (activity != null) {
            Yodo1Purchase.restorePurchase(activity);
        }
    }

    public void sendGoods(String orderId) {
        YLog.d("Yodo1SDK, Unity call Android --- sendGoods ...");

        // Wraps the single order id in a one-element array; this method sends nothing back to
        // Unity.
        Yodo1Purchase.sendGoods(new String[]{orderId});
    }

    public String getPayTypeList() {
        // Each of the four keys starts at 0 and becomes 1 when a PayType with the same val() is in
        // the list, so a list of wechat and carriers gives wechat 1, carriers 1, alipay 0 and
        // channel 0. Returns null if building the JSON fails.
        JSONObject obj = new JSONObject();
        ArrayList<PayType> list = (ArrayList<PayType>) Yodo1Purchase.getPayTypeList(UnityYodo1Payment.this.activity);
        try {
            obj.put("wechat", 0);
            obj.put("alipay", 0);
            obj.put("channel", 0);
            obj.put("carriers", 0);

            for (int i = 0; i < list.size(); i++) {
                PayType type = list.get(i);
                if (type.val() == PayType.wechat.val()) {
                    obj.put("wechat", 1);
                }
                if (type.val() == PayType.alipay.val()) {
                    obj.put("alipay", 1);
                }
                if (type.val() == PayType.channel.val()) {
                    obj.put("channel", 1);
                }
                if (type.val() == PayType.carriers.val()) {
                    obj.put("carriers", 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

    private String convertPayResultToJsonStr(int resultCode, ProductData productData, String orderId) {
        // swaps codes 0 and 2 for Unity; other codes pass through unchanged
        if (resultCode == 0) {
            resultCode = PaymentFail;
        } else if (resultCode == 2) {
            resultCode = PaymentCannel;
        }

        // Stays empty if the JSON cannot be built, so Unity then receives an empty message.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("resulType", 2001);
            obj.put("code", resultCode);
            obj.put("orderId", orderId);
            // Left out when productData is null, as in the not-found path of purchase.
            if (productData != null)
                obj.put("uniformProductId", productData.getProductId());
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String convertRestoreResultToJsonStr(int flag, int resultCode, List<ProductData> products) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("resulType", flag);
            obj.put("code", resultCode);
            // Only code 1 carries a data array built from each product's getJson(); any other code
            // sends just resulType and code, for example resulType 2002 with code 0. On a
            // JSONException the empty string is returned.
            if (resultCode == 1) {
                JSONArray jsonArr = new JSONArray();
                for (ProductData item : products) {
                    jsonArr.put(item.getJson());
                }
                obj.put("data", jsonArr);
            }

            ret = obj.toString();
        } catch (JSONException e) {

        }
        return ret;
    }
}
