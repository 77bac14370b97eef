package com.drateno.sdk.adapter;

import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a channel's adapter by its code: the class com.drateno.sdk.channel.ChannelAdapter + code,
 * made once. A code whose class the game does not hold has no adapter.
 */
public class ChannelAdapterFactory {
    private static final String TAG = "ChannelAdapterFactory";
    private static final String PACKAGE_NAME = "com.drateno.sdk.channel.ChannelAdapter";
    private static final ChannelAdapterFactory instance = new ChannelAdapterFactory();
    private static final BasicAdapterBase NO_BASIC_ADAPTER = new BasicAdapterBase();
    private final Map<String, ChannelAdapterBase> adapters = new HashMap<>();

    public static ChannelAdapterFactory getInstance() {
        return instance;
    }

    /**
     * @return the channel's adapter, or null when the game has none for code
     */
    public synchronized ChannelAdapterBase getChannelAdapter(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        if (!adapters.containsKey(code)) {
            ChannelAdapterBase adapter = null;
            try {
                adapter = Class.forName(PACKAGE_NAME + code).asSubclass(ChannelAdapterBase.class).newInstance();
                YLog.d(TAG, "channel adapter " + code + ": " + adapter.getClass().getName());
            } catch (Exception e) {
                YLog.d(TAG, "no channel adapter " + code);
            }
            adapters.put(code, adapter);
        }
        return adapters.get(code);
    }

    /**
     * @return the basic adapter of the game's publishing channel, which hears the application's and
     * the game activity's life cycle; one that does nothing when the channel has none
     */
    public BasicAdapterBase getBasicAdapter() {
        ChannelAdapterBase adapter = getChannelAdapter(Yodo1Builder.getInstance().getChannelCode());
        BasicAdapterBase basic = adapter == null ? null : adapter.getBasicAdapter();
        return basic == null ? NO_BASIC_ADAPTER : basic;
    }
}
