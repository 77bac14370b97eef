/*
 * Static entry points for the exit flow and the more-games screen, each forwarding to the
 * Yodo1UIHelper instance captured when the class loads.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

/**
 * 界面对外展示类
 */
public class Yodo1UI {

	private static Yodo1UIHelper helper = Yodo1UIHelper.getInstance();

	public static void exit(Activity activity, ChannelSDKCallback callback) {
		helper.exit(activity, callback);
	}
	
	public static boolean hasMoreGame() {
		return helper.hasMoreGame();
	}
	
	public static void moreGame(Activity activity) {
		helper.moreGame(activity);
	}
}
