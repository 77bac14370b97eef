package com.drateno.android.fancraft;

import android.text.TextUtils;

import com.drateno.android.fancraft.biz.FanCraftState;
import com.drateno.android.fancraft.biz.DeviceTokenListener;
import com.drateno.android.fancraft.interfaces.FanCraftException;

/**
 * The push device token: the one the game gave in its push settings, or kept from an earlier start
 * (FanCraftSDK.init).
 */
public class FanCraftFCMUtils {

    /**
     * Hands the token to the receiver; without one, it hears 1102.
     */
    public static void setRX(DeviceTokenListener receiver) {
        String token = FanCraftState.config == null ? null : FanCraftState.config.getDeviceToken();
        if (TextUtils.isEmpty(token)) {
            receiver.onFail(1102, new FanCraftException(1102, "no device token, init with pushSetting first."));
        } else {
            receiver.onSuccess(token);
        }
    }
}
