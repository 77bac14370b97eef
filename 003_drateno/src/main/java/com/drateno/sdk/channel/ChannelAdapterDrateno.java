/*
 * Every getter returns a fixed value, so the class keeps no state and repeated calls always give
 * the same code and classes.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.adapter.function.CommunityAdapterDrateno;
import com.drateno.android.sdk.adapter.function.ExtraAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PayAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PushAdapterDrateno;
import com.drateno.android.sdk.adapter.function.UIAdapterDrateno;
import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Maps channel code "Drateno" to seven adapter classes: account, basic, community, extra, pay, push
 * and UI. It returns classes, not instances.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {

    /**
     * The string a caller would look this channel up by, in the same way BasicAdapterGooglePlay
     * looks up "GooglePlay".
     */
    public String getChannelCode() {
        return "Drateno";
    }

    /**
     * The adapter classes named here come from the com.drateno.android.sdk.adapter.function
     * package, not from com.drateno.sdk like the Google Play adapters.
     */
    public Class<?> getAccountAdapterClass() {
        return AccountAdapterDrateno.class;
    }

    public Class<?> getBasicAdapterClass() {
        return BasicAdapterDrateno.class;
    }

    public Class<?> getCommunityAdapterClass() {
        return CommunityAdapterDrateno.class;
    }

    public Class<?> getExtraAdapterClass() {
        return ExtraAdapterDrateno.class;
    }

    public Class<?> getPayAdapterClass() {
        return PayAdapterDrateno.class;
    }

    public Class<?> getPushAdapterClass() {
        return PushAdapterDrateno.class;
    }

    /**
     * The UI adapter is one of the kinds ChannelAdapterGooglePlay does not override.
     */
    public Class<?> getUIAdapterClass() {
        return UIAdapterDrateno.class;
    }
}
