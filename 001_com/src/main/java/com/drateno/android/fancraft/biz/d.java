package com.drateno.android.fancraft.biz;

import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.sdk.net.HttpStringListener;

/**
 * bindUser's answer, handed to the user callback.
 */
public class d implements HttpStringListener {
    public final FanCraftNotificationManager core;

    public d(FanCraftNotificationManager core) {
        this.core = core;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        if (core.c != null) {
            core.c.onSuccess(new UserUpdateBean());
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        if (core.c != null) {
            core.c.onFail(statusCode, new FanCraftException(statusCode, error));
        }
    }
}
