/*
 * Connects the Google Play pay adapter to the application and activity lifecycle.
 * onCreateApplication stores the publish key in SdkConfigGoogle and takes the pay adapter from the
 * "GooglePlay" channel adapter. onCreate, onDestroy and onActivityResult then forward to that
 * adapter. onCreateApplication must run first. payAdapter stays null if it never ran, or if the
 * channel's pay adapter is not a PayAdapterGooglePlay, and the three forwarding hooks would then
 * throw NullPointerException.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

public class BasicAdapterGooglePlay extends BasicAdapterBase {

	private PayAdapterGooglePlay payAdapter;
	
    public BasicAdapterGooglePlay() {
    }

    // 对于一些只需要在Application中初始化并执行的代码
    public void attachBaseContextApplication(Application application, Context context) {

    }

    public void onCreateApplication(Application application) {
    	
    	// Must happen before onCreate, because PayAdapterGooglePlay.init builds its billing helper
    	// from this static key.
    	SdkConfigGoogle.GOOGLE_PUBLISH_KEY = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigGoogle.KEY_GOOGLE_PUBLISH_KEY);

    	ChannelAdapterBase channelAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter("GooglePlay");

        YLog.d("Google channelAdapterBase = " + channelAdapterBase);
        // Only a PayAdapterGooglePlay instance is kept; any other adapter type leaves payAdapter
        // null.
        if (channelAdapterBase.getPayAdapter() instanceof PayAdapterGooglePlay) {
            YLog.d("Google getChannelAdapterBase");
            payAdapter = (PayAdapterGooglePlay) channelAdapterBase.getPayAdapter();
        }
    }

    public void onCreate(Activity activity) {
    	payAdapter.init(activity);
    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {
    	// Disposes the billing helper and clears it.
    	payAdapter.destory(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	// Forwards every activity result; the pay adapter itself ignores those whose request code
    	// is not its own.
    	payAdapter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent newIntent) {

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
