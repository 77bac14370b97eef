/*
 * Turns each message it handles into one callback result. A message whose what is 1 gives
 * onResult(1, 0, ""), and any other value gives onResult(2, 0, ""). A null callback makes both
 * cases no-ops.
 */
package com.drateno.sdk.adapter.function;

import android.os.Handler;
import android.os.Message;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

class UIAdapterBaseHandler extends Handler {
    final UIAdapterBase outer;
    final ChannelSDKCallback callback;

    UIAdapterBaseHandler(UIAdapterBase outer, ChannelSDKCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:

                if (callback != null) {
                    callback.onResult(1, 0, "");
                }

                break;
            default:
                if (callback != null) {
                    callback.onResult(2, 0, "");
                }
                break;
        }

    }
}
