/*
 * Forwards the exit dialog, the more-games check and the more-games screen to a UI adapter that is
 * chosen again on every call. That adapter is the UI adapter of the channel adapter matching the
 * builder's channel code, or the SDK's own UIAdapterBase when there is none.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * The exit and more-games screens of the game's publishing channel; the SDK's own where the
 * channel has no UI adapter.
 */
public class Yodo1UIHelper {
    private static final Yodo1UIHelper instance = new Yodo1UIHelper();
    private final UIAdapterBase sdkScreens = new UIAdapterBase();

    public static Yodo1UIHelper getInstance() {
        return instance;
    }

    /**
     * Nothing is cached here, so each call sees the factory and the channel code as they are at
     * that moment; a missing channel and a channel with no UI adapter both fall back to
     * sdkScreens.
     */
    private UIAdapterBase getUIAdapter() {
        ChannelAdapterBase channel = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        UIAdapterBase adapter = channel == null ? null : channel.getUIAdapter();
        return adapter == null ? sdkScreens : adapter;
    }

    public void exit(Activity activity, ChannelSDKCallback callback) {
        getUIAdapter().exit(activity, callback);
    }

    public boolean hasMoreGame() {
        return getUIAdapter().hasMoreGame();
    }

    public void moreGame(Activity activity) {
        getUIAdapter().moreGame(activity);
    }
}
