/*
 * Holds one channel's optional pay, account, basic and UI adapters. A subclass names each
 * adapter's class by overriding its class getter. The matching adapter getter builds an instance
 * by reflection on its first call and keeps it in a field. All four getters are synchronized on
 * the channel object, so concurrent callers receive the same instance.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * A publishing or payment channel: its code and the classes of its adapters. Each adapter is made
 * once, when first asked for; a channel without such an adapter gives null.
 */
public abstract class ChannelAdapterBase {
    private PayAdapterBase payAdapter;
    private AccountAdapterBase accountAdapter;
    private BasicAdapterBase basicAdapter;
    private UIAdapterBase uiAdapter;

    public abstract String getChannelCode();

    public Class<?> getAccountAdapterClass() {
        return null;
    }

    public Class<?> getBasicAdapterClass() {
        return null;
    }

    public Class<?> getPayAdapterClass() {
        return null;
    }

    public Class<?> getUIAdapterClass() {
        return null;
    }

    public synchronized PayAdapterBase getPayAdapter() {
        // Only a non-null adapter is kept; when no class is named or creation fails, each later
        // call tries again and, on failure, logs again.
        if (payAdapter == null) {
            payAdapter = create(getPayAdapterClass(), PayAdapterBase.class);
        }
        return payAdapter;
    }

    public synchronized AccountAdapterBase getAccountAdapter() {
        if (accountAdapter == null) {
            accountAdapter = create(getAccountAdapterClass(), AccountAdapterBase.class);
        }
        return accountAdapter;
    }

    public synchronized BasicAdapterBase getBasicAdapter() {
        if (basicAdapter == null) {
            basicAdapter = create(getBasicAdapterClass(), BasicAdapterBase.class);
        }
        return basicAdapter;
    }

    public synchronized UIAdapterBase getUIAdapter() {
        if (uiAdapter == null) {
            uiAdapter = create(getUIAdapterClass(), UIAdapterBase.class);
        }
        return uiAdapter;
    }

    private <T> T create(Class<?> type, Class<T> base) {
        if (type == null) {
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor. base.cast throws when the named
            // class does not extend the expected base, and the catch turns that into null as well.
            return base.cast(type.newInstance());
        } catch (Exception e) {
            YLog.e("ChannelAdapterBase", "channel " + getChannelCode() + ", cannot make " + type.getName() + ": " + e);
            return null;
        }
    }
}
