package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;

/**
 * A channel's own screens (exit, more games); a channel without them keeps the SDK's: its exit
 * dialog, and no more-games screen.
 */
public class UIAdapterBase {

    /**
     * Asks the player whether to leave: callback gets 1 to leave, 2 to stay.
     */
    public void exit(Activity activity, ChannelSDKCallback callback) {
        UIUtils.exit(activity, new UIAdapterBaseHandler(this, callback));
    }

    public boolean hasMoreGame() {
        return false;
    }

    public void moreGame(Activity activity) {
        YLog.d("UIAdapterBase", "the channel has no more-games screen");
    }
}
