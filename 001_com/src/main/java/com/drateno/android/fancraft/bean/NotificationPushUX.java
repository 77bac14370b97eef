package com.drateno.android.fancraft.bean;

/**
 * What the player did with a shown notification: resultEvent 1 shown, 2 closed, 3 CTA taken.
 */
public class NotificationPushUX {
    private NotificationBean.PollyNotification notification;
    private int resultEvent;

    public NotificationBean.PollyNotification getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean.PollyNotification notification) {
        this.notification = notification;
    }

    public int getResultEvent() {
        return resultEvent;
    }

    public void setResultEvent(int resultEvent) {
        this.resultEvent = resultEvent;
    }
}
