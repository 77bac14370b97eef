/*
 * An Application subclass that prepares the SDK's shared services when the process starts and
 * forwards application lifecycle events to Yodo1BridgeUtils. attachBaseContext installs MultiDex,
 * registers the Application with Yodo1Builder, and initialises storage, properties, network, HTTP
 * and online config. It then decides whether debug logging is on and notifies the bridge last.
 * Every bridge call is wrapped so that an exception is logged through YLog instead of propagating
 * into the framework callback.
 */
package com.drateno.android.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.kit.YAppUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.kit.YNetWorkUtils;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.android.sdk.kit.YSharedPreferences;
import com.drateno.android.sdk.net.Yodo1HttpManage;
import com.drateno.android.sdk.onlineconfig.Yodo1OnlineConfig;
import com.drateno.bridge.api.Yodo1BridgeUtils;

public class Yodo1BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so that code loaded from secondary dex files is available to the
        // SDK calls that follow.
        MultiDex.install(this);
        Yodo1Builder.getInstance().setApplication(this);
        // initSDK has to come before testInit, because testInit reads the shared preferences,
        // properties and online config that initSDK sets up.
        initSDK(base);
        testInit(base);
        try{
            // Bridge hooks run last, once the SDK services above exist. Any exception here is only
            // logged, so startup goes on.
            Yodo1BridgeUtils.onApplicationAttachBaseContext(this,base);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            Yodo1BridgeUtils.onApplicationOnCreate(this);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    /**
     * This method is for use in emulated process environments. It will
     * never be called on a production Android device, where processes are
     * removed by simply killing them; no user code (including this callback)
     * is executed when doing so.
     * tip:Application类。这个方法只能在某些模拟环境下调用，在真实的手机环境下不会被调用。
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        try{
            Yodo1BridgeUtils.onApplicationOnTerminate(this);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            Yodo1BridgeUtils.onApplicationConfigurationChanged(this,newConfig);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try{
            Yodo1BridgeUtils.onApplicationOnLowMemory(this);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try{
            Yodo1BridgeUtils.onApplicationOnTrimMemory(this,level);
        }catch (Exception e){
            YLog.d("Yodo1Application",e);
        }
    }

    /**
     * 初始化
     */
    public static void initSDK(Context context){
        //SharedPreferences初始化
        YSharedPreferences.init(context);
        //属性文件初始化
        Yodo1PropertiesUtils.getInstance().initProperties(context);
        //网络工具初始化
        YNetWorkUtils.init(context);
        //Http请求初始化
        Yodo1HttpManage.getInstance().initHttp(context);
        //Yodo1OnlineConfig
        Yodo1OnlineConfig.getInstance().initConfig(context);
    }

    /**
     * 根据配置决定是否开启调试日志
     */
    public static void testInit(Context context){
        // The checks are joined with short-circuit ||, so each later check runs only while the
        // earlier ones are false; the privacy flag is checked before the installed-app lookup.
        // TextUtils.equals is null-safe, so a missing debugEnabled value simply counts as false.
        boolean enable = YAppUtils.getMetedataStr(context,"Y_SDK_LOG").equals("true")//在配置清单文件中配置
                || Yodo1OnlineConfig.getInstance().isTestDevice(context)//在在线参数中配置
                || TextUtils.equals("1", Yodo1PropertiesUtils.getInstance().getBasicConfigValue("debugEnabled"))//在properties配置中配置
                || (YSharedPreferences.getBoolean(context,"YODO1Splash_PRIVACY_DIALOG_AGREED") && YAppUtils.isAppInstalled(context,"com.hunter.appinfomonitor"));//已同意隐私协议且安装了开日志工具

        if(enable){
            YLog.setDebugMode(true);
            YLog.setOnLog(true);
        }else {
            // Logged with android.util.Log rather than YLog, whose debug mode is left unchanged on
            // this branch. The text lists the ways to turn logging on.
            Log.d("[drateno-games-sdk]", "开启日志,请尝试:\n   1,安装开日志工具。\n      以下要改变打包/PA配置(上架时需要复位):\n   1,利用PA设置在线参数\"is_test_model\",值为true\n   2,打包中manifest中配置meta-data设置Y_SDK_LOG 为 true\n   3,Unity面板勾选调试调试模式，或properties配置debugEnabled=1\n");
        }
    }

}
