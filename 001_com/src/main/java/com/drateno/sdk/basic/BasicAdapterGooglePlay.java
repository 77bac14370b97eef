/*
 * Connects the Google Play channel to the application and activity lifecycle. When the application
 * is created, it stores the publish key in SdkConfigGoogle and looks up the "GooglePlay" channel
 * adapter. It keeps that adapter's pay and account adapters only when they are the Google Play
 * types, then initializes Play Games. Later activity callbacks forward to those cached adapters,
 * so they do nothing unless onApplicationCreate ran first; most other hooks are empty.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.google.android.gms.games.PlayGamesSdk;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

public class BasicAdapterGooglePlay extends BasicAdapterBase {

    /**
     * Set only in onApplicationCreate, and stays null when the channel's pay adapter is another
     * type; every use below checks for null.
     */
    private PayAdapterGooglePlay payAdapter;
    /**
     * Like payAdapter, set only in onApplicationCreate and null when the channel's account adapter
     * is another type.
     */
    private AccountAdapterGooglePlay accountAdapter;

    @Override
    public void onApplicationAttach(Application application, Context context) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        // The key is copied from the basic config into a shared static field here, before any
        // activity hook can initialize the pay adapter.
        SdkConfigGoogle.GOOGLE_PUBLISH_KEY = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigGoogle.KEY_GOOGLE_PUBLISH_KEY);
        // Takes the adapter registered under the "GooglePlay" name; its pay and account adapters
        // are type-checked before being cached.
        ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter("GooglePlay");

        if (channelAdapter.getPayAdapter() instanceof PayAdapterGooglePlay) {
            YLog.i("ChannelAdapterGooglePlayGoogle getPayAdapter");
            payAdapter = (PayAdapterGooglePlay) channelAdapter.getPayAdapter();
        } else {
            YLog.i("ChannelAdapterGooglePlayGoogle no payAdapter.");
        }
        if (channelAdapter.getAccountAdapter() instanceof AccountAdapterGooglePlay) {
            YLog.i("ChannelAdapterGooglePlayGoogle getAccountAdapter");
            accountAdapter = (AccountAdapterGooglePlay) channelAdapter.getAccountAdapter();
        } else {
            YLog.i("ChannelAdapterGooglePlayGoogle no accountAdapter.");
        }
        // Play Games is initialized with the application at creation time, ahead of any activity
        // callback.
        PlayGamesSdk.initialize(application);
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void onApplicationLowMemory(Application application) {

    }

    @Override
    public void onApplicationTrimMemory(Application application, int level) {

    }

    @Override
    public void onActivityBackPressed(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

        // Runs for each created activity and pairs with the destory call in onActivityDestroy.
        if (payAdapter != null) {
            payAdapter.init(activity);
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {

        // Mirrors the init call made for this activity in onActivityCreate.
        if (payAdapter != null) {
            payAdapter.destory(activity);
        }

    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go to the account adapter and to the pay adapter, whose billing helper
        // finishes purchase flows with them.
        if (accountAdapter != null) {
            // Both adapters receive every result unchanged, with no filtering on requestCode, and
            // the account adapter sees it first.
            accountAdapter.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (payAdapter != null) {
            payAdapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }


}
