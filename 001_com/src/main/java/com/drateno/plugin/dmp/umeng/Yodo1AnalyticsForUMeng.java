/*
 * Analytics adapter that forwards lifecycle, account and event calls to the UMeng SDK.
 * Initialization has two steps: onCreateApplication verifies the configuration and
 * pre-initializes, then onCreate verifies again and checks the privacy setting before the full
 * init. Verification fails when the context is null, the device country is US or IN, or the app
 * key is empty. On the way it copies the key and channel from UmengInitProvider into static fields
 * that preInit and init read.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Yodo1AnalyticsForUMeng extends AdapterAnalyzeBase {
    public static final String TAG = "[Yodo1AnalyticsForUMeng] ";

    private static String appKey;
    /**
     * Overwritten by verifyInitialConfiguration with the provider's channel, which may itself be
     * empty.
     */
    private static String channel = "GooglePlay";

    public Yodo1AnalyticsForUMeng(){
    }

    /**
     * A true result blocks initialization. For example, "US" and "IN" return true, while "DE"
     * returns false; the comparison is case-sensitive.
     */
    private boolean checkInitialCountry(Context context) {
        String countryCode = Yodo1DeviceUtils.getCountryCode(context);
        boolean isLimited = countryCode.equals(Locale.US.getCountry());
        if (countryCode.equals("IN")) {
            isLimited = true;
        }
        YLog.i(TAG,"Initialization is limited, " + isLimited + ", country code: " + countryCode);
        return isLimited;
    }

    /**
     * Applies the common UMeng configuration and pre-initializes the SDK.
     * @param context
     */
    private void preInit(Context context) {
        umengInitConfig();
        UMConfigure.preInit(context, appKey, channel);
        YLog.i(TAG," preInit done.");
    }

    /**
     * Static so UmengInitProvider can call it before any adapter exists. Logging is enabled when
     * either YLog flag is on. Uncaught-exception capture is turned off and page collection is
     * automatic.
     */
    public static void umengInitConfig() {
        boolean isLog = false;
        if(YLog.isOnLog() || YLog.isOnDebug()){
            isLog = true;
        }
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setLogEnabled(isLog);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        YLog.i(TAG," umengInitConfig done.isLogEnable:" + isLog);
    }

    private boolean verifyInitialConfiguration(Context context) {
        if (context == null) {
            return false;
        }

        // The country check runs before the key lookup, so on limited devices the key and channel
        // fields are never filled.
        if (checkInitialCountry(context)) {
            return false;
        }

        // These static fields are read by preInit and onCreate, so this call must succeed before
        // either uses them.
        appKey = UmengInitProvider.getAppKey(context);
        channel = UmengInitProvider.getChannel(context);
        if (TextUtils.isEmpty(appKey)) {
            YLog.i(TAG,"Verify the initial configuration failed, AppKey is null.");
            return false;
        }

        return true;
    }

    @Override
    public String getAdapterVersion() {
        return "9.4.6.1";
    }

    @Override
    public String getAnalyzeCode() {
        return "UMeng";
    }

    @Override
    public String getSdkVersion() {
        return "9.4.6.1";
    }

    @Override
    public void logout() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void missionBegin(String missionId) {
        YLog.i(TAG,"missionBegin, id: " + missionId);
    }

    @Override
    public void missionCompleted(String missionId) {
        YLog.i(TAG,"missionCompleted id: " + missionId);
    }

    @Override
    public void missionFailed(String missionId, String cause) {
        YLog.i(TAG,"missionFailed id: " + missionId + ", cause: " + cause);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay yodo1DMPPay) {
        double productPrice = yodo1DMPPay.getProductPrice();
        double coin = yodo1DMPPay.getCoin();
        String payChannel = yodo1DMPPay.getPayChannel();
        int productPriceInt = 0;
        if (productPrice < 0) {
            productPriceInt = -1;
        } else if ( productPrice == 0) {
            productPriceInt= 0;
        } else {
            productPriceInt = 1;
        }

        int coinInt = 0;
        if (coin < 0) {
            coinInt = -1;
        } else if ( coin == 0) {
            coinInt= 0;
        } else {
            coinInt = 1;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Verification is repeated here because onCreate can run without a successful
        // onCreateApplication, and it refreshes the key and channel.
        if (!verifyInitialConfiguration(activity.getApplicationContext())) {
            YLog.d(TAG,"onCreate verify failed");
            return;
        }

        // 获取隐私内容设置
        if (getPrivacy() != null && !getPrivacy().isReportData()) {
            YLog.d(TAG,"onCreate getPrivacy failed");
            return;
        }

        UMConfigure.init(activity.getApplicationContext(), appKey, channel
                , UMConfigure.DEVICE_TYPE_PHONE
                , "");
        YLog.i(TAG,"Initialize UMeng SDK with AppKey(" + appKey + ") and Channel(" + channel + ")");
    }

    @Override
    public void onCreateApplication(Application application) {
        if (!verifyInitialConfiguration(application.getApplicationContext())) {
            YLog.d(TAG,"onCreateApplication verify failed");
            return;
        }
        preInit(application.getApplicationContext());
        YLog.d(TAG,"onCreateApplication preInit success");
    }

    @Override
    public void onDestroy(Activity activity) {
        // Called on every activity destroy, not only the last one.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onPurchanse(String productId, int count, double price) {
        int priceInt = 0;
        if (price < 0) {
            priceInt = -1;
        } else if ( price == 0) {
            priceInt= 0;
        } else {
            priceInt = 1;
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onReward(double price, int source, String reason) {
        int priceInt = 0;
        if (price < 0) {
            priceInt = -1;
        } else if ( price == 0) {
            priceInt= 0;
        } else {
            priceInt = 1;
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onUse(String arg0, int arg1, double arg2) {
        int arg2Int = 0;
        if (arg2 < 0) {
            arg2Int = -1;
        } else if ( arg2 == 0) {
            arg2Int= 0;
        } else {
            arg2Int = 1;
        }
    }

    @Override
    public void onEvent(Context context, String id, final HashMap<String, Object> data) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        YLog.d(TAG,"onEvent, eventId: " + id);

        // With no attributes, the event is sent by id alone.
        if (data == null || data.size() == 0) {
            MobclickAgent.onEvent(context, id);
            return;
        }

        // Values are sent as strings, and a null value becomes "". For example,
        // {"level":3,"name":null} becomes {"level":"3","name":""}.
        HashMap<String, String> value = new HashMap<String, String>(data.size());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String val = entry.getValue() != null ? entry.getValue().toString() : "";
            value.put(entry.getKey(), val);
        }
        MobclickAgent.onEvent(context, id, value);
    }

    @Override
    public void setAccount(Yodo1DMPAccount playerObj) {
        String playerId = playerObj.getAccountId();
        String channel = playerObj.getAccountType();
        int playerLevel = playerObj.getLevel();

        // "REGISTERED" accounts sign in with the id alone; any other account type is passed as the
        // provider name together with the id.
        if ("REGISTERED".equals(channel)) {
            MobclickAgent.onProfileSignIn(playerId);
        } else {
            MobclickAgent.onProfileSignIn(channel, playerId);
        }

        // -100 means no player level is set
        if (playerLevel != -100) {
           setPlayerLevel(playerLevel);
        }
    }

    @Override
    public void setPlayerLevel(int playerLevel) {
        //Don't need to report player level to UMeng
    }
}
