/*
 * Answers each IYodo1AntiInterface call by logging its arguments and opening a dialog through
 * AntiDialogCallback, whose buttons choose the outcome by hand. Each button sends a fixed JSON
 * string to the caller-named gameObjectName and callbackName through Yodo1AntiAdapter.sendMessage.
 * The result therefore arrives only after a button is pressed and is never returned from the
 * method. Init stores the Activity in a static field that the dialog helper reads, so Init has to
 * run before any other method that shows a dialog. ReportProductReceipt only logs, and IsGuestUser
 * always answers false.
 */
package com.drateno.android.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.drateno.anti.bridge.adapter.Yodo1AntiAdapter;
import com.drateno.anti.bridge.open.IYodo1AntiInterface;

/**
 * <p> 实现剥离 anti所有接口 </p>
 */
public class Yodo1SampleAnti implements IYodo1AntiInterface {

    /**
     * Static and shared with AntiDialogCallback, which uses it as the Context for dialogs. Each
     * Init call overwrites it, even though it is assigned through this.
     */
    public static Activity activity;

    @Override
    public void Init(Activity activity, String appKey, String extraSettings, String gameObjectName, final String callbackName) {
        // Must happen before showDialog below, because that overload takes its Context from this
        // field.
        this.activity = activity;
        Yodo1AntiAdapter.log("Init Activity:" + activity + "  appKey:" + appKey + " extraSettings:" + extraSettings+" gameObjectName:" + gameObjectName+" callbackName:" + callbackName);
        // There are three buttons. 成功 (success) and 失败 (failure) both send result_type 8001, with
        // state true or false. 超时 (timeout) sends result_type 8002 with event_action 1, which its
        // own content text maps to stop (0 continue, 1 stop).
        AntiDialogCallback.showDialog("Init","成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8001,\"state\":true,\"content\":\"初始化成功\"}");
            }
        },"失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8001,\"state\":false,\"content\":\"初始化失败\"}");
            }
        },"超时", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8002,\"event_action\":1,\"title\":\"初始化\",\"content\":\"初始化超时。0继续1停止\"}");
            }
        });
    }

    @Override
    public void Init(Activity activity, String appKey, String extraSettings, String regionCode, String gameObjectName, final String callbackName) {
        this.activity = activity;
        Yodo1AntiAdapter.log("Init Activity:" + activity + "  appKey:" + appKey + " extraSettings:" + extraSettings + " regionCode:" + regionCode+" gameObjectName:" + gameObjectName+" callbackName:" + callbackName);
        // Same as the other Init overload, except that regionCode is only logged and the dialog
        // has no timeout button, so only result_type 8001 can be sent.
        AntiDialogCallback.showDialog("Init","成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8001,\"state\":true,\"content\":\"初始化成功\"}");
            }
        },"失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8001,\"state\":false,\"content\":\"初始化失败\"}");
            }
        });
    }

    @Override
    public void VerifyCertificationInfo(String accountId, String gameObjectName, final String callbackName) {
        Yodo1AntiAdapter.log("VerifyCertificationInfo accountId:" + accountId + " gameObjectName:" + gameObjectName+" callbackName:" + callbackName);
        // 继续 (continue) sends event_action 0 and 结束 (end) sends event_action 1, both under
        // result_type 8003. This matches the 0/1 meaning given in the Init timeout message, and no
        // state or content is included.
        AntiDialogCallback.showDialog("VerifyCertificationInfo","继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8003,\"event_action\":0}");
            }
        },"结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8003,\"event_action\":1}");
            }
        });
    }

    @Override
    public void Online(String gameObjectName, final String callbackName) {
        Yodo1AntiAdapter.log("Online gameObjectName:" + gameObjectName+" callbackName:" + callbackName);

        // Online and Offline both report under result_type 8006 and differ only in their content
        // text.
        AntiDialogCallback.showDialog("Online","成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8006,\"state\":true,\"content\":\"online成功\"}");
            }
        },"失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8006,\"state\":false,\"content\":\"online失败\"}");
            }
        });
    }

    @Override
    public void Offline(String gameObjectName, final String callbackName) {
        Yodo1AntiAdapter.log("Offline gameObjectName:" + gameObjectName+" callbackName:" + callbackName);
        AntiDialogCallback.showDialog("Offline","成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8006,\"state\":true,\"content\":\"Offline成功\"}");
            }
        },"失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8006,\"state\":false,\"content\":\"Offline失败\"}");
            }
        });
    }

    @Override
    public void VerifyPurchase(double price, String currency, String gameObjectName, final String callbackName) {
        Yodo1AntiAdapter.log("VerifyPurchase price:" + price + " currency:" + currency+" gameObjectName:" + gameObjectName+" callbackName:" + callbackName);
        // price and currency only appear in the log, and the outcome depends solely on the button.
        // 不限制 (no limit) sends state true and 限制 (limit) sends state false, both under result_type
        // 8004.
        AntiDialogCallback.showDialog("VerifyPurchase","不限制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8004,\"state\":true,\"content\":\"VerifyPurchase不限制\"}");
            }
        },"限制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1AntiAdapter.sendMessage(gameObjectName, callbackName, "{\"result_type\":8004,\"state\":false,\"content\":\"VerifyPurchase限制\"}");
            }
        });
    }

    @Override
    public void ReportProductReceipt(String receipt) {
        // No dialog and no callback; the receipt is only logged.
        Yodo1AntiAdapter.log("ReportProductReceipt receipt:" + receipt);
    }

    @Override
    public boolean IsGuestUser() {
        Yodo1AntiAdapter.log("IsGuestUser IsGuestUser: return false");
        // A fixed answer; nothing is checked.
        return false;
    }

}
