/*
 * Entry point that the native game calls to start the SDK and to forward activity lifecycle events
 * to Yodo1Game. Its native methods are the return path the Java wrappers use to report results.
 * initSDK must run before the payment and UI wrappers are used, because it is what gives them
 * their activity.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.open.Yodo1Game;

public class CocosYodo1SDK {

    public static Activity mainActivity = null;


    /**
     * @param appKey   游戏的APPKEY
     */
    public static void initSDK(Activity activity, String appKey) {

        // Stored for other classes to use; the wrappers keep their own copies, set by the init
        // calls below.
        mainActivity = activity;

        // onCreate runs before initSDK, and the three wrappers are initialised afterwards, so
        // CocosYodo1Payment registers its listener only once the SDK is set up.
        Yodo1Game.onCreate(activity);
        Yodo1Game.initSDK(activity, appKey);

        CocosYodo1UserAccount.init(activity);
        CocosYodo1Payment.init(activity);
        CocosYodo1UI.init(activity);


    }

    /**
     * Lifecycle forwarder: like the others below, it passes its arguments unchanged to the
     * Yodo1Game method of the same name.
     */
    public static void onActivityResult(Activity activity, int i, int j, android.content.Intent intent) {
        Yodo1Game.onActivityResult(activity, i, j, intent);
    }

    public static void onDestroy(Activity activity) {
        Yodo1Game.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Yodo1Game.onNewIntent(activity, intent);
    }

    public static void onPause(Activity activity) {
        Yodo1Game.onPause(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onResume(Activity activity) {
        Yodo1Game.onResume(activity);
    }

    /**
     * @param consent true表示用户已同意授权以收集信息, false相反
     */
    public static void setUserConsent(boolean consent) {
        Yodo1Game.setUserConsent(consent);
    }

    /**
     * @param isUnderAgeOfConsent true表示用户年龄未达到当地法定年龄, false表示用户年龄已达到当地法定年龄
     */
    public static void setTagForUnderAgeOfConsent(boolean isUnderAgeOfConsent) {
        Yodo1Game.setTagForUnderAgeOfConsent(isUnderAgeOfConsent);
    }

    /**
     * Native methods are implemented in a native library and called from Java: exit from
     * CocosYodo1UI, and the other three from CocosYodo1Payment's listener. Calling one before its
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void exit(int code);


    public static native void payState(int ret, String productid);

    public static native void queryMissOrder(String productId, String orderId);

    /**
     * 商品信息, 对应 Yodo1PurchaseListener.queryProductInfo 回调信息
     */
    public static native void requestProductInfo(String productId, String channelFid, String productName, String productDesc, double productPrice, String currency);
}
