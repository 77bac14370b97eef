/*
 * Schedules and cancels one-time local notifications through AlarmManager. pushNotification puts
 * title, msg, id and optional icon ids into a broadcast Intent for
 * Yodo1LocalPushNotificationReceiver, wraps it in a PendingIntent whose request code is id, stores
 * it under name and sets an RTC alarm. cancelNotification cancels the stored PendingIntent, or one
 * matching the same id. The shared instance is created lazily from UnityYodo1SDK's activity, and
 * creating it also clears the app's shown notifications.
 */
package com.drateno.android.sdk.unity.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.drateno.android.sdk.unity.UnityYodo1SDK;

import java.util.Calendar;
import java.util.HashMap;

public class Yodo1LocalPushNotification {
	
	private static final String TAG = Yodo1LocalPushNotification.class.getSimpleName();
	
	private static Yodo1LocalPushNotification instance = null;
	private AlarmManager alarmManager = null;
	/**
	 * Holds the last PendingIntent pushed under each name, in memory only, so it is empty again
	 * after the process restarts.
	 */
	private HashMap<String, PendingIntent> mNotificationMap;
	
	public Yodo1LocalPushNotification() {
		alarmManager = (AlarmManager) UnityYodo1SDK
				.getActivity().getSystemService(Activity.ALARM_SERVICE);
		mNotificationMap = new HashMap<String, PendingIntent>();
		
		// cancelAll removes notifications already on screen; it does not cancel alarms that are
		// still pending.
		clearAllNotification();
	}
	
	private void clearAllNotification() {
		NotificationManager mManager = (NotificationManager)UnityYodo1SDK.
				getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
		mManager.cancelAll();
	}
	
	public static Yodo1LocalPushNotification getInstance() {
		if (instance == null) {
			instance = new Yodo1LocalPushNotification();
		}
		
		return instance;
	}
	
	public void cancelNotification(String name, int id) {
		PendingIntent pendingIntent = mNotificationMap.get(name);
		Activity activity = UnityYodo1SDK.getActivity();
		// FLAG_NO_CREATE returns null instead of creating a PendingIntent when none exists, so an
		// id that was never pushed ends in the early return below.
		if (pendingIntent == null && activity != null) {
			// Intent matching ignores extras, so component plus request code id are enough to find
			// the PendingIntent a push created.
			pendingIntent = PendingIntent.getBroadcast(activity, id,
					new Intent(activity, Yodo1LocalPushNotificationReceiver.class),
					PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		}
		// On this early return the map entry for name, if any, is left in place.
		if (alarmManager == null || pendingIntent == null ) {
			return;
		}
		
		alarmManager.cancel(pendingIntent);
		// An alarm not stored under this name is looked up by its id. A second push under
		// the same name replaces the entry.
		mNotificationMap.remove(name);
	}
	
	public void cancelNotification(String name, String id) {
		// A non-numeric id string throws NumberFormatException here.
		cancelNotification(name, Integer.parseInt(id));
	}
	
	public void pushNotification(String name, int id, long ms, int icon, int smallicon, String title,
			String msg) {
		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager == null || activity == null) {
			return;
		}
		
		Intent intent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
		intent.putExtra("title", title);
    	intent.putExtra("msg", msg);
    	intent.putExtra("id", id);
    	intent.putExtra("icon", icon);
    	intent.putExtra("smallicon", smallicon);
    	// FLAG_UPDATE_CURRENT with the same id reuses one PendingIntent and overwrites its extras,
    	// so two pushes with one id, even under different names, share a single alarm, and the
    	// later one replaces the earlier.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    	mNotificationMap.put(name, pendingIntent);
    	
    	Calendar calendar = Calendar.getInstance();
		// ms is multiplied by 1000, so it is read as seconds: ms = 30 fires 30000 ms after the
		// current wall-clock time.
		long triggerAtTime = calendar.getTimeInMillis() + ms * 1000;
		// RTC does not wake the device; an alarm due while it sleeps is delivered at the next
		// wake.
		alarmManager.set(AlarmManager.RTC, triggerAtTime, pendingIntent);
	}
	
	/**
	 * Sends no icon extras, so the receiver falls back to the drawables named app_icon and
	 * push_icon.
	 */
	public void pushNotification(String name, int id, long ms, String title,
			String msg) { 
		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager == null || activity == null) {
			return;
		}
		
		Intent intent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
		intent.putExtra("title", title);
    	intent.putExtra("msg", msg);
    	intent.putExtra("id", id);
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    	mNotificationMap.put(name, pendingIntent);
    	
    	Calendar calendar = Calendar.getInstance();
		long triggerAtTime = calendar.getTimeInMillis() + ms * 1000;
		alarmManager.set(AlarmManager.RTC, triggerAtTime, pendingIntent);
	}
}
