package com.drateno.android.fancraft.biz;

import android.text.TextUtils;

import com.drateno.android.fancraft.bean.FanCraftInitBean;
import com.drateno.android.fancraft.bean.NotificationBean;
import com.drateno.android.fancraft.bean.NotificationPushUX;
import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.fancraft.open.FanCraftConfig;
import com.drateno.android.fancraft.utils.FanCraftDialogUtils;
import com.drateno.android.sdk.net.HttpStringListener;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * FanCraft's core: the game's callbacks, the notifications fetched so far, and showing them one
 * dialog after another.
 */
public class FanCraftNotificationManager {
    private static final String TAG = "[FanCraftCore]";
    private static final FanCraftNotificationManager instance = new FanCraftNotificationManager();

    /** Hears the end of init. */
    public FanCraftCallback<FanCraftInitBean> initCallback;
    /** Hears the end of bindUser. */
    public FanCraftCallback<UserUpdateBean> userCallback;
    /** Hear what the player does with each shown notification. */
    public final List<FanCraftCallback<NotificationPushUX>> notificationUXCallbacks = new CopyOnWriteArrayList<>();
    /** Hear each batch of fetched notifications. */
    public final List<FanCraftCallback<NotificationBean>> notificationReceivers = new CopyOnWriteArrayList<>();
    /** The notifications fetched so far, by id, in the order they came. */
    public final Map<String, NotificationBean.PollyNotification> fetchedNotifications = Collections.synchronizedMap(new LinkedHashMap<String, NotificationBean.PollyNotification>());
    /** Hears the push device token. */
    public FanCraftCallback<String> deviceTokenCallback;

    public static FanCraftNotificationManager getInstance() {
        return instance;
    }

    /**
     * Fetches the notifications for the tags or location, then shows the one with this id, or all
     * of them when the id is empty.
     */
    public void showNotifications(final String notificationId, ArrayList<String> tagList, String location) {
        FanCraftConfig config = FanCraftState.config;
        if (config == null || TextUtils.isEmpty(config.getAppKey())) {
            notifyFetchFailure(1102, new FanCraftException(1102, "init before show."));
            return;
        }
        NotificationApi.getInstance().fetchNotifications(config.getAppKey(), config.getUid(), tagList, location, new HttpStringListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                NotificationBean bean = new NotificationBean();
                bean.parseJson(response);
                onNotificationsFetched(bean);
                ArrayList<NotificationBean.PollyNotification> shown = new ArrayList<>();
                for (NotificationBean.PollyNotification notification : bean.getNotifications()) {
                    if (TextUtils.isEmpty(notificationId) || notificationId.equals(notification.getNotification_id())) {
                        shown.add(notification);
                    }
                }
                YLog.i(TAG, "fetched " + bean.getNotifications().size() + ", to show " + shown.size());
                showNotification(0, shown);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                notifyFetchFailure(1003, new FanCraftException(statusCode, error));
            }
        });
    }

    /**
     * Shows the notification at index in its type's dialog; once the player closes it or takes its
     * CTA, the next one follows.
     */
    public void showNotification(final int index, final ArrayList<NotificationBean.PollyNotification> notifications) {
        if (index >= notifications.size()) {
            return;
        }
        NotificationBean.PollyNotification notification = notifications.get(index);
        FanCraftCallback<NotificationPushUX> ux = new FanCraftCallback<NotificationPushUX>() {
            @Override
            public void onSuccess(NotificationPushUX result) {
                for (FanCraftCallback<NotificationPushUX> callback : notificationUXCallbacks) {
                    callback.onSuccess(result);
                }
                if (result.getResultEvent() != 1) {
                    showNotification(index + 1, notifications);
                }
            }

            @Override
            public void onFail(int code, FanCraftException exception) {
                notifyFetchFailure(code, exception);
            }
        };
        switch (notification.getIntType()) {
            case 1:
                FanCraftDialogUtils.showTextDialog(notification, ux);
                break;
            case 2:
                FanCraftDialogUtils.showPollDialog(notification, ux);
                break;
            case 3:
                FanCraftDialogUtils.showPollImageDialog(notification, ux);
                break;
            case 4:
                FanCraftDialogUtils.showImageDialog(notification, ux);
                break;
            case 5:
                FanCraftDialogUtils.showImageTextDialog(notification, ux);
                break;
            default:
                FanCraftDialogUtils.showDefaultDialog(notification, ux);
        }
    }

    /**
     * Keeps the fetched notifications for showNotification and hands them to the receivers.
     */
    public void onNotificationsFetched(NotificationBean bean) {
        for (NotificationBean.PollyNotification notification : bean.getNotifications()) {
            fetchedNotifications.put(notification.getNotification_id(), notification);
        }
        for (FanCraftCallback<NotificationBean> receiver : notificationReceivers) {
            receiver.onSuccess(bean);
        }
    }

    /**
     * Tells the notification listeners and receivers that notifications could not be had.
     */
    public void notifyFetchFailure(int code, FanCraftException exception) {
        YLog.i(TAG, "failure " + code + ": " + exception.getMessage());
        for (FanCraftCallback<NotificationPushUX> callback : notificationUXCallbacks) {
            callback.onFail(code, exception);
        }
        for (FanCraftCallback<NotificationBean> receiver : notificationReceivers) {
            receiver.onFail(code, exception);
        }
    }
}
