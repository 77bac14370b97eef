package com.drateno.sdk.adapter.callback;

/**
 * A channel adapter's answer to a pay-side call: a result (1 success, 2 cancelled, 0 failed), the
 * channel's own code and a message.
 */
public interface ChannelSDKPayCallback {
    void onResult(int result, int code, String msg);
}
