/*
 * Background service that polls for notifications on a timer while it runs. The first
 * onStartCommand creates a Timer running a PushTask, which calls fetchTask. fetchTask reads the
 * app key and uid from the shared FanCraftState.config, asks NotificationApi for notifications,
 * and hands either the parsed NotificationBean or a FanCraftException to
 * FanCraftNotificationManager. onBind returns null, so clients cannot bind. Task removal and
 * destruction cancel the timer and reset the tick counter.
 */
package com.drateno.android.fancraft.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.biz.FanCraftNotificationManager;
import com.drateno.android.fancraft.biz.NotificationApi;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.android.sdk.net.HttpStringListener;

import java.util.Timer;

public class FanCraftPushService extends Service {

	public Timer timer;
	/**
	 * Counts timer ticks since the timer was created; PushTask increments it and cancellation
	 * resets it to 0.
	 */
	public int tickCount = 0;

	public FanCraftPushService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		YLog.i("[FanCraftPollyPushService]", "onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		YLog.i("[FanCraftPollyPushService]", "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		YLog.i("[FanCraftPollyPushService]", "onStartCommand");
		// Repeated start commands reuse the running timer. A new PushTask is scheduled only when
		// no timer exists; it first runs after 200 ms and then every 30 s.
		if (this.timer == null) {
			timer = new Timer();
			PushTask task = new PushTask(this);
			timer.schedule(task, 200, 30 * 1000);
		}
		if (intent != null) {
			YLog.i("[FanCraftPollyPushService]", "onStartCommand action:" + (intent.getAction()) + " flags:" + flags + " startId:" + startId);
		}
		return 0;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		YLog.i("[FanCraftPollyPushService]", "onTaskRemoved");
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot be scheduled again, so the field is cleared to let the next
		// onStartCommand build a new one.
		timer = null;
		tickCount = 0;
	}

	@Override
	public void onDestroy() {
		YLog.i("[FanCraftPollyPushService]", "onDestroy");
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		tickCount = 0;
	}

	public Runnable fetchTask = new Runnable() {

		@Override
		public void run() {
			// Runs on the Timer's thread through PushTask.run().
			final FanCraftConfig config = FanCraftState.config;
			// Without a config or app key no request is made; this tick only logs, and the next
			// tick checks again.
			if(config == null || TextUtils.isEmpty(config.getAppKey())) {
				YLog.i("[FanCraftPollyPushService]", "fetch Notify error2.");
				return;
			}
			NotificationApi.getInstance().fetchNotifications(config.getAppKey(), config.getUid(), null, null, new HttpStringListener() {
				@Override
				public void onSuccess(int statusCode, String response) {
					// Each response is parsed into a new bean, so no state carries over between
					// fetches.
					NotificationBean notifications = new NotificationBean();
					notifications.parseJson(response);
					FanCraftNotificationManager.getInstance().onNotificationsFetched(notifications);
				}

				@Override
				public void onFailure(int statusCode, String error) {
					// The status code and error text are wrapped together before being passed on
					// with the fixed code.
					FanCraftException exception = new FanCraftException(statusCode, error);
					FanCraftNotificationManager.getInstance().notifyFetchFailure(1003, exception);
				}
			});
		}
	};
}
