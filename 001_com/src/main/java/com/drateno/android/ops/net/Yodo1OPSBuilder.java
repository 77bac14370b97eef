/*
 * Turns the ops_url setting into the endpoint of each ops call, and passes the game's context, app
 * key and channel code through from Yodo1Builder. Nothing is cached: every getter reads
 * Yodo1Builder or the settings again when it is called. A value set after startup is therefore
 * seen by the next call, and a value not yet set comes back as whatever its source holds at that
 * moment. The endpoint getters differ only in the fixed path they hand to url.
 */
package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * What the ops calls need from the SDK: the application, the game's key and channel, and the ops
 * server's urls. The server's address is the setting ops_url; each call adds its path: payments,
 * the user center, activation codes and anti-addiction.
 */
public class Yodo1OPSBuilder {
    private static final String KEY_OPS_URL = "ops_url";
    /**
     * Created eagerly when the class loads; it has no fields of its own beyond these constants, so
     * every caller shares one stateless object.
     */
    private static final Yodo1OPSBuilder instance = new Yodo1OPSBuilder();

    public static Yodo1OPSBuilder getInstance() {
        return instance;
    }

    /**
     * Null until Yodo1Builder.setApplication has run; this is the application, not an activity.
     */
    public Context getApplicationContext() {
        return Yodo1Builder.getInstance().getApplication();
    }

    /**
     * Null until Yodo1Builder.setAppKey has run.
     */
    public String getGameAppKey() {
        return Yodo1Builder.getInstance().getAppKey();
    }

    /**
     * Read from the channel_code setting through Yodo1Builder.getChannelCode; no setter stores it.
     */
    public String getGamePublishChannelCode() {
        return Yodo1Builder.getInstance().getChannelCode();
    }

    /**
     * Plain concatenation with no separator handling: a base B gives B + "/payment/createOrder",
     * so a base ending in "/" yields a double slash. The setting is read on every call and never
     * stored.
     */
    private String url(String path) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_OPS_URL) + path;
    }

    // payment

    public String getGeneratorOrderId() {
        return url("/payment/generateOrderId");
    }

    public String getCreateOrder() {
        return url("/payment/createOrder");
    }

    public String getQueryOrderStatus() {
        return url("/payment/queryOrderStatus");
    }

    public String getValidateOrder() {
        return url("/payment/validateOrder");
    }

    public String getMissOrder() {
        return url("/payment/missOrder");
    }

    public String getSubmitLocalOrder() {
        return url("/payment/submitLocalOrder");
    }

    public String getSendGoods() {
        return url("/payment/sendGoods");
    }

    public String getSendGoodsFail() {
        return url("/payment/sendGoodsFail");
    }

    /**
     * This and queryMissOrdersV2 differ only by the V2 suffix in the path.
     */
    public String queryMissOrders() {
        return url("/payment/queryMissOrders");
    }

    public String queryMissOrdersV2() {
        return url("/payment/queryMissOrdersV2");
    }

    public String getReportOrderStatus() {
        return url("/payment/reportOrderStatus");
    }

    /**
     * The path ends in syncOrderStatus; the FromUnity in the method name has no counterpart in the
     * URL.
     */
    public String syncOrderStatusFromUnity() {
        return url("/payment/syncOrderStatus");
    }

    // user center

    public String getChannelLoginUrl() {
        return url("/user/channelLogin");
    }

    public String getDeviceLoginUrl() {
        return url("/user/deviceLogin");
    }

    public String getGameLoginUrl() {
        return url("/user/login");
    }

    public String getGameRegUrl() {
        return url("/user/register");
    }

    public String getGameRegPhoneUrl() {
        return url("/user/registerPhone");
    }

    public String getDeviceConvertUrl() {
        return url("/user/deviceConvert");
    }

    public String getGameConvertPhoneUrl() {
        return url("/user/convertPhone");
    }

    public String getDeviceUidReplace() {
        return url("/user/uidReplace");
    }

    public String getDeviceUidTransfer() {
        return url("/user/uidTransfer");
    }

    public String getVerificationCodeUrl() {
        return url("/user/verificationCode");
    }

    public String getUpdatePwd() {
        return url("/user/updatePwd");
    }

    public String getSignInRealNameUrl() {
        return url("/user/realName");
    }

    public String getUpdateUrl() {
        return url("/user/gameUpdate");
    }

    public String getRegionListUrl() {
        return url("/user/regionList");
    }

    public String getSensorBind() {
        return url("/user/sensorBind");
    }

    // activation codes

    public String getActivationcode() {
        return url("/activationcode/verify");
    }

    // anti-addiction

    public String getImpubicProtect() {
        return url("/protect/realnameConfig");
    }

    public String getPlayerRemaining() {
        return url("/protect/playerRemaining");
    }

    public String notifyServerPlayerReaming() {
        return url("/protect/notifyPlayer");
    }

    public String getPlayerPaymentRemaining() {
        return url("/protect/paymentRemaining");
    }

    public String getPlayerRealnameState() {
        return url("/protect/realnameState");
    }

    public String getProtectTemplate() {
        return url("/protect/template");
    }
}
