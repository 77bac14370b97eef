package com.drateno.sdk.adapter.callback;

/**
 * The result of a channel's login: the player's token and id, or the codes and message of the
 * failure.
 */
public interface ChannelSDKLoginCallback {
    void onLogin(String token, String uid, String extra);

    void onFailed(int code, int status, String msg);
}
