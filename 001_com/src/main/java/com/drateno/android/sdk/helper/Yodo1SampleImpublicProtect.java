package com.drateno.android.sdk.helper;

import android.content.DialogInterface;

import com.drateno.android.sdk.AntiDialogCallback;
import com.drateno.bridge.api.Yodo1BridgeUtils;
import com.drateno.bridge.interfaces.Yodo1ImpubicProtectInterface;

public class Yodo1SampleImpublicProtect  implements Yodo1ImpubicProtectInterface{


    /**
     * 创建防沉迷系统（示例：通过对话框选择回调结果）
     * @param age               玩家年龄
     * @param objectName        回调 gameObject Name
     * @param callbackMethod    回调方法
     */
    @Override
    public void createImpubicProtectSystem(int age, final String objectName, final String callbackMethod) {
        // The first button replies code 1 with resulType 9008 and the second code 0. The age is
        // shown in the title only and never changes either reply.
        AntiDialogCallback.showDialog("创建防沉迷系统:age:" + age, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // objectName and callbackMethod are final parameters so these anonymous listeners
                // can capture them and use them after the method has returned.
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9008,\"code\":1,\"error\":\"初始化成功\"}");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9008,\"code\":0,\"error\":\"防沉迷系统启动失败， 没有发布渠道\"}");
            }
        });

    }

    /**
     * 实名认证（示例：通过对话框选择回调结果）
     */
    @Override
    public void indentifyUser(String playerId, final String objectName, final String callbackMethod) {
        // Three buttons, all with resulType 9001. Code 0 carries age 17 and type 3. Codes 1 and 2
        // carry the same data object (age -1, type 1) and differ only in code, so the code is all
        // a receiver can use to tell them apart.
        AntiDialogCallback.showDialog("实名:playerId:" + playerId, "实名StopGame", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9001,\"code\":0,\"data\":{\"age\":17,\"type\":3,\"level\":0}}");

            }
        }, "实名ResumeGame", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9001,\"code\":1,\"data\":{\"age\":-1,\"type\":1,\"level\":0}}");

            }
        }, "Dis试玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9001,\"code\":2,\"data\":{\"age\":-1,\"type\":1,\"level\":0}}");
            }
        });

    }

    /**
     * 查询防沉迷规则
     **/
    @Override
    public void queryImpubicProtectConfig(final String objectName, final String callbackMethod) {
        // Here the first button sends code 0 and the second code 1, the reverse of the pairing
        // used by the cost and time queries. Both payloads hold empty template_playtime and
        // template_playhours strings and template_payment 2. They differ only in code, error text
        // and today_type, which is 1 and then 2.
        AntiDialogCallback.showDialog("查询防沉迷规则", "成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9007,\"code\":0,\"error\":\"nimen\",\"data\":{\"today_type\":1,\"template_playtime\":\"\",\"template_playhours\":\"\",\"template_payment\":2}}");
            }
        }, "失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9007,\"code\":1,\"error\":\"查询防沉迷规则失败，因为玩家id没有传入\",\"data\":{\"today_type\":2,\"template_playtime\":\"\",\"template_playhours\":\"\",\"template_payment\":2}}");
            }
        });
    }

    /**
     * 查询防沉迷消费额度
     **/
    @Override
    public void queryPlayerRemainingCost(final String objectName, final String callbackMethod) {
        // The first button gives code 1 with remaining_cost 5000 and the second gives code 0 with
        // remaining_cost -1. Callers can tell the failure apart either by the code or by the
        // negative amount.
        AntiDialogCallback.showDialog("查询防沉迷消费额度消耗", "有额度", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9006,\"code\":1,\"error\":\"查询成功\",\"data\":{\"remaining_cost\":5000}}");
            }
        }, "没额度", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9006,\"code\":0,\"error\":\"查询失败，没有设置过游戏配置\",\"data\":{\"remaining_cost\":-1}}");
            }
        });
    }

    /**
     * 查询防沉迷剩余时间
     **/
    @Override
    public void queryPlayerRemainingTime(final String objectName, final String callbackMethod) {
        // This has the same shape as the cost query, using remaining_time under resulType 9005:
        // code 1 with 5000, or code 0 with -1.
        AntiDialogCallback.showDialog("查询防沉迷时间消耗", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9005,\"code\":1,\"error\":\"查询成功\",\"data\":{\"remaining_time\":5000}}");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9005,\"code\":0,\"error\":\"查询失败，没有设置过游戏配置\",\"data\":{\"remaining_time\":-1}}");
            }
        });
    }

    /**
     * 设置防沉迷时间回调间隔（示例实现只打印日志）
     *
     * @param seconds 回调间隔
     **/
    @Override
    public void setPlaytimeNotifyTime(long seconds) {
        // The interval is neither stored nor used to schedule anything, so later calls to
        // startPlaytimeKeeper send nothing on their own.
        Yodo1BridgeUtils.log("seconds:" + seconds);
    }

    /**
     * 开启防沉迷时间计时
     **/
    @Override
    public void startPlaytimeKeeper(final String objectName, final String callbackMethod) {
        // The first two buttons share resulType 9002 but differ in layout. The first nests
        // played_time and remaining_time in data and has no code. The second puts played_time at
        // the top level with code 1 and an error, and has no data. A receiver of 9002 has to
        // accept both layouts.
        AntiDialogCallback.showDialog("防沉迷时间开始", "成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9002,\"data\":{\"played_time\":2000,\"remaining_time\":10000}}");
            }
        }, "超时", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9002,\"played_time\":3000,\"code\":1,\"error\":\"nimen\"}");
            }
        }, "提示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The third button uses resulType 9009 instead, with a title and content inside
                // data, and it goes to the same callback method.
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9009,\"data\":{\"title\":\"title\",\"content\":\"content\"}}");
            }
        });

    }

    /**
     * 验证防沉迷消费金额
     * 参数:price 此次支付的金额
     **/
    @Override
    public void verifyPaymentAmount(double price, final String objectName, final String callbackMethod) {
        // The price only appears in the dialog title. It is never compared with any limit, so the
        // reply depends only on which button is clicked.
        AntiDialogCallback.showDialog("验证防沉迷消费金额,price:" + price, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9004,\"code\":1,\"error\":\"可支付金额并未达到上限\"}");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Yodo1BridgeUtils.sendMessage(objectName, callbackMethod, "{\"resulType\":9004,\"code\":0,\"error\":\"付款验证失败， 发布渠道没有传入\"}");
            }
        });

    }
}
