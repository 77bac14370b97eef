/*
 * Reports the bindUser HTTP answer to whatever userCallback the manager holds when the answer
 * arrives; the response body is never read, and a new empty UserUpdateBean marks success.
 */
package com.drateno.android.fancraft.biz;

import com.drateno.android.fancraft.bean.UserUpdateBean;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.sdk.net.HttpStringListener;

/**
 * bindUser's answer, handed to the user callback.
 */
public class UserListener implements HttpStringListener {
    public final FanCraftNotificationManager core;

    public UserListener(FanCraftNotificationManager core) {
        this.core = core;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        if (core.userCallback != null) {
            core.userCallback.onSuccess(new UserUpdateBean());
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        if (core.userCallback != null) {
            // The HTTP status becomes both the callback's code and the exception's error code.
            core.userCallback.onFail(statusCode, new FanCraftException(statusCode, error));
        }
    }
}
