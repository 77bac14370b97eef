/*
 * Forwards each token result unchanged to the manager's deviceTokenCallback, reading that field at
 * the moment of each call, so a callback set after this listener was built still hears it.
 */
package com.drateno.android.fancraft.biz;

import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;

/**
 * Hands the push device token, or why there is none, to the token callback.
 */
public class DeviceTokenListener implements FanCraftCallback<String> {
    public final FanCraftNotificationManager core;

    public DeviceTokenListener(FanCraftNotificationManager core) {
        this.core = core;
    }

    @Override
    public void onSuccess(String token) {
        // With no callback set, the token or the failure is dropped.
        if (core.deviceTokenCallback != null) {
            core.deviceTokenCallback.onSuccess(token);
        }
    }

    @Override
    public void onFail(int code, FanCraftException exception) {
        if (core.deviceTokenCallback != null) {
            core.deviceTokenCallback.onFail(code, exception);
        }
    }
}
