/*
 * Posts a local notification when a broadcast arrives while the app is in the background.
 * onReceive rejects a null intent and passes it to doNotification, which does its work on an
 * AsyncTask. There it resolves the app's launcher activity through getMainActivityName and wraps
 * it in a PendingIntent. It registers a channel on Android O and above and leaves building the
 * notification to Yodo1KitUtils.getNotification. The mManager field is reassigned on every run.
 */
package com.drateno.android.sdk.unity.local.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1KitUtils;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = Yodo1LocalPushNotificationReceiver.class.getSimpleName();
    private NotificationManager mManager;

    /**
     * 发送通知
     */
    private void doNotification(final Context context, final Intent intent) {
        YLog.d("Yodo1SDK, Unity call Android --- doNotification ...");
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, "doInBackground(Params... params) called");
                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // When SysUtils.isAppOnForeground reports the app in front, nothing is posted and
                // the broadcast is simply dropped.
                if (!SysUtils.isAppOnForeground(context)){
                    try {
                        // The "id" extra is read with different defaults here (1) and for
                        // channelId (0), so an intent without it posts notification 1 on channel
                        // "0". With id=7 they are 7 and "7", and a later id=7 replaces the earlier
                        // notification.
                        int id = intent.getIntExtra("id", 1);
                        //指定自定义要实现的Activity
                        Class<?> staticClass = Class.forName(getMainActivityName(context));
                        Intent mAppIntent = new Intent(context.getApplicationContext(), staticClass);
                        mAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Request code 0 is shared by every notification, so FLAG_UPDATE_CURRENT
                        // makes them all reuse one PendingIntent. FLAG_IMMUTABLE is required from
                        // Android 12.
                        PendingIntent mContentIntent = PendingIntent.getActivity(context, 0, mAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        String channelId = String.valueOf(intent.getIntExtra("id", 0));//唯一的通知通道的id
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 起通知需要通知通道
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            // Each distinct id gets its own channel, named after the id itself.
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, importance);
                            mManager.createNotificationChannel(notificationChannel);
                        }
                        mManager.notify(id, Yodo1KitUtils.getNotification(context, intent, mContentIntent, channelId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    private String getMainActivityName(Context context) {
        String mainActivityName = "";
        try {
            // Any failure along this chain, such as a package with no launcher intent, leaves the
            // empty string.
            mainActivityName = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        } catch (Exception e) {
        }
        return mainActivityName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.e(TAG, "Drateno Notification intent is null");
            return;
        }
        doNotification(context, intent);
    }

}
