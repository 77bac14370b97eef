package com.drateno.android.sdk;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds what the SDK is started with: the application, the game's activity and the game's keys.
 */
public class Yodo1Builder {
    private static final Yodo1Builder instance = new Yodo1Builder();
    private Application application;
    private Activity activity;
    private String appKey;
    private String regionCode;
    private final Queue<String> localMissOrders = new ConcurrentLinkedQueue<>();

    public static Yodo1Builder getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * @return the publishing channel the game is built for (setting channel_code)
     */
    public String getChannelCode() {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("channel_code");
    }

    /**
     * @return the ids of orders paid in the channel that the ops server has not confirmed yet;
     * Yodo1PaymentService submits them again
     */
    public Queue<String> getLocalMissOrders() {
        return localMissOrders;
    }
}
