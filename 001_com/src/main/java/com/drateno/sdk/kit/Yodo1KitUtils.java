package com.drateno.sdk.kit;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;

/**
 * Android pieces the SDK's parts build alike.
 */
public class Yodo1KitUtils {

    /**
     * A local push's notification from the extras its alarm carries: "title", "msg" and the
     * drawables "icon" and "smallicon" (app_icon and push_icon when not given); a tap opens
     * contentIntent.
     */
    public static Notification getNotification(Context context, Intent intent, PendingIntent contentIntent, String channelId) {
        int icon = intent.getIntExtra("icon", context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));
        int smallIcon = intent.getIntExtra("smallicon", context.getResources().getIdentifier("push_icon", "drawable", context.getPackageName()));
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("msg"))
                .setTicker(intent.getStringExtra("title"))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
