package com.drateno.android.sdk.adapter.function;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.sdk.YSdkUtils;

/**
 * The Drateno channel's account adapter: a Drateno account (its id and token) signs in on the SDK's
 * ops user center as an account of the channel "Drateno", whose signed-in player
 * (Yodo1OpsUserCenter.getUserData) it then is.
 */
public class AccountAdapterDrateno extends AccountAdapterBase {
    public static final String CHANNEL_CODE = "Drateno";

    /**
     * callback hears the token, the player's uid on the user center and the server's answer, or
     * the failure's message.
     */
    public void login(String id, final String token, final ChannelSDKLoginCallback callback) {
        Yodo1OPSBuilder ops = Yodo1OPSBuilder.getInstance();
        Context context = ops.getApplicationContext();
        final Yodo1OpsUserCenter userCenter = Yodo1OpsUserCenter.getInstance();
        userCenter.userCenterChannelLogin(id, token, "", YSdkUtils.getSdkType(context), YSdkUtils.getSdkVersion(context),
                ops.getGameAppKey(), Yodo1Builder.getInstance().getRegionCode(), CHANNEL_CODE, (resultCode, response) -> {
                    if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
                        callback.onLogin(token, userCenter.getUserData().getUid(), response);
                    } else {
                        callback.onFailed(0, 0, response);
                    }
                });
    }
}
