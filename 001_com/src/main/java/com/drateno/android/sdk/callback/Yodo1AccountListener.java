package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * The game's listener for the player's account, given to Yodo1UserCenter.setListener. code is the
 * channel's own code of a failure (0 when none).
 */
public interface Yodo1AccountListener {

    void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int code);

    void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int code);

    void onLogout(Yodo1ResultCallback.ResultCode resultCode, int code);

    void onRegist(Yodo1ResultCallback.ResultCode resultCode, int code);
}
