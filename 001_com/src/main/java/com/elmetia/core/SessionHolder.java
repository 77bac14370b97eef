package com.elmetia.core;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.elmetia.session.SsoAccount;

/**
 * Holds the player's session: the account signed in, or until a sign-in a guest account named
 * after this device.
 */
public class SessionHolder {
    private static SessionHolder instance;
    private SsoAccount account;

    public static synchronized SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    public static synchronized SsoAccount get() {
        SessionHolder holder = getInstance();
        if (holder.account == null) {
            holder.account = new SsoAccount();
            holder.account.userId = Yodo1DeviceUtils.getDeviceId(Yodo1Builder.getInstance().getApplication());
        }
        return holder.account;
    }
}
