/*
 * Timer task scheduled by FanCraftPushService; each tick increments the service's tickCount, logs
 * it and runs fetchTask on the timer's thread.
 */
package com.drateno.android.fancraft.ui;

import com.drateno.sdk.kit.YLog;

import java.util.TimerTask;

public class PushTask extends TimerTask {
	public final FanCraftPushService service;

	public PushTask(FanCraftPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.tickCount += 1;
		YLog.i("[FanCraftPollyPushService]", "getTask called.getFlag:" + this.service.tickCount);
		this.service.fetchTask.run();
	}
}
