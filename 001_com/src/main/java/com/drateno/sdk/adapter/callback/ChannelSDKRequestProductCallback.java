package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

/**
 * A channel's products (query) or purchases (restore): result 1 with the list, else no list.
 */
public interface ChannelSDKRequestProductCallback {
    void onResult(int result, List<ChannelPayInfo> products);
}
