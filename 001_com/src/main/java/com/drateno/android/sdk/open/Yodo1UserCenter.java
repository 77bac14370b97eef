package com.drateno.android.sdk.open;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

/**
 * The game's entry to the player's account. Until a login names the player, the player is the
 * device's guest, whose id is the device id.
 */
public class Yodo1UserCenter {
    private static Yodo1User user;

    public static synchronized Yodo1User getUser() {
        if (user == null) {
            user = new Yodo1User(Yodo1DeviceUtils.getDeviceId(Yodo1Builder.getInstance().getApplication()));
        }
        return user;
    }

    public static boolean isLogin() {
        return getUser().isLogin();
    }
}
