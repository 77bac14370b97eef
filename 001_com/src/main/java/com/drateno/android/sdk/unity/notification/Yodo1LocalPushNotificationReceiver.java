/*
 * Turns the alarm broadcasts scheduled by Yodo1LocalPushNotification into status-bar
 * notifications, but only while the app is not in the foreground. onReceive passes the intent to
 * doNotification, which checks foreground state, finds the launcher activity by reflection to open
 * on tap, reads title, msg, id and icon ids from the extras, creates a channel on Android 8 and
 * later, and posts the notification under the id. Any exception while building is printed and no
 * notification is shown.
 */
package com.drateno.android.sdk.unity.notification;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import java.util.List;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {
	
	private static final String TAG = Yodo1LocalPushNotificationReceiver.class.getSimpleName();
	
	/**
	 * Fetched again on every broadcast, because a fresh receiver object is used for each one.
	 */
	private NotificationManager mManager;
	
	private void doNotification(Context context, Intent intent) {
		mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (isAppOnForeground(context)) {
			return;
		}
		
		try {
			// Falls back to 1 when the extra is missing; the same value becomes the channel id and
			// the notification id.
			int id = intent.getIntExtra("id", 1);
			// getMainActivityName gives "" when there is no launch activity, and Class.forName("")
			// then throws, which the catch below absorbs.
			Class<?> mainActivityClass = Class.forName(getMainActivityName(context));
			Intent notificationIntent = new Intent(context.getApplicationContext(), mainActivityClass);
			// CLEAR_TOP with SINGLE_TOP brings an existing instance of the main activity forward
			// instead of stacking a new one on top.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one content
			// PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			// The drawable lookup runs only as a default; getIdentifier returns 0 when no resource
			// has that name.
			int icon = intent.getIntExtra("icon", context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));
			int smallIcon = intent.getIntExtra("smallicon", context.getResources().getIdentifier("push_icon", "drawable", context.getPackageName()));
			
			// Android 8 and later show a notification only in a channel: one per id.
			String channelId = String.valueOf(id);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				mManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
			builder.setSmallIcon(smallIcon);
			builder.setContentTitle(intent.getStringExtra("title"));
			builder.setContentText(intent.getStringExtra("msg"));
			builder.setTicker(intent.getStringExtra("title"));
			builder.setAutoCancel(true);
			builder.setContentIntent(contentIntent);
			builder.setDefaults(Notification.DEFAULT_SOUND);
			builder.setWhen(System.currentTimeMillis());
			builder.setNumber(1);
			// decodeResource returns null when the resource cannot be decoded as a bitmap, which
			// leaves the notification without a large icon.
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
            // Posting with an id that is already shown replaces that notification instead of
            // adding a second one.
            mManager.notify(id, builder.build());
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any failure, such as a package with no launch intent, is swallowed, and the empty string is
	 * returned.
	 */
	private String getMainActivityName(Context context) {
		String className = "";
		
		try {
			className = context.getApplicationContext().getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
		} catch(Exception e) {
		}
		
		return className;
	}
	
	/**
	 * True only if a process whose name equals the package name has IMPORTANCE_FOREGROUND;
	 * processes with other names do not count, and a null process list gives false, so the
	 * notification is shown.
	 */
	private boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		boolean result = false;
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return result;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			Log.e(TAG, "Drateno Notification intent is null");
		}
		doNotification(context, intent);
	}
}
