/*
 * Binds the channel code "GooglePlay" to its account, basic and pay adapter classes. This code is
 * the key BasicAdapterGooglePlay passes to ChannelAdapterFactory to reach the pay adapter. Other
 * adapter kinds come from the base class.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterGooglePlay;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

public class ChannelAdapterGooglePlay extends ChannelAdapterBase {

    public String getChannelCode() {
        return "GooglePlay";
    }

    public Class<?> getAccountAdapterClass() {
        return AccountAdapterGooglePlay.class;
    }

    public Class<?> getBasicAdapterClass() {
        return BasicAdapterGooglePlay.class;
    }

    public Class<?> getPayAdapterClass() {
        return PayAdapterGooglePlay.class;
    }
}
