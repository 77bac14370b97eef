/*
 * Broadcast receiver that only logs each broadcast it gets; it reads neither the intent nor the
 * context.
 */
package com.drateno.android.fancraft.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.kit.YLog;

public class FanCraftPushReceiver extends BroadcastReceiver {
	
	public FanCraftPushReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		YLog.i("[FanCraftPollyPushReceiver]", "onReceive");
	}

}
