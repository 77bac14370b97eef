/*
 * Keeps one process-wide map from share code to adapter instance, filled by initShareAdapters and
 * read by ShareAdapterBase.shareTo through getShareAdapter. Adapter classes are loaded by
 * reflection from a fixed package prefix plus each configured code, and a code whose class cannot
 * be loaded or used is skipped silently.
 */
package com.drateno.share;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

public class Yodo1ShareAdapterFactory {
    private static Yodo1ShareAdapterFactory instance;

    /**
     * Keyed by each adapter's own getShareCode value, not by the configured token.
     */
    private Map<String, ShareAdapterBase> _shareAdapters;

    private final String PACKAGE_NAME = "com.drateno.sdk.share.ShareAdapter";

    private Yodo1ShareAdapterFactory()
    {
        this._shareAdapters = new HashMap<>();
    }

    public static Yodo1ShareAdapterFactory getInstance()
    {
        if (instance == null) {
            instance = new Yodo1ShareAdapterFactory();
        }
        return instance;
    }

    /**
     * Returns the live map, not a copy, so caller changes affect later lookups.
     */
    public Map<String, ShareAdapterBase> getAllShareAdapter()
    {
        return this._shareAdapters;
    }

    /**
     * Returns null for an unknown code or before initShareAdapters has run.
     */
    public ShareAdapterBase getShareAdapter(String shareCode) {
        return (ShareAdapterBase)this._shareAdapters.get(shareCode);
    }

    public void initShareAdapters(Context context)
    {
        // Example: share_code "TXWX,SINA" and channel "ABC" give "TXWX,SINA,ABC,Drateno". "Drateno" is
        // always appended last, so it is skipped as a channel to avoid a duplicate.
        String channelCodes = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("share_code");
        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        if ((!TextUtils.isEmpty(channelCode)) && (!channelCode.equals("Drateno"))) {
            channelCodes = channelCodes + "," + channelCode;
        }
        channelCodes = channelCodes + "," + "Drateno";

        YLog.i("ShareAdapterFactory , classStr = " + channelCodes);

        if (TextUtils.isEmpty(channelCodes)) {
            return ;
        }

        String[] channelCodeList = channelCodes.split(",");
        String className;

        for (int integer = 0; integer < channelCodeList.length; integer++)
            try {
                // For the token TXWX this loads com.drateno.sdk.share.ShareAdapterTXWX; asSubclass
                // throws if the class does not extend ShareAdapterBase, newInstance needs an
                // accessible no-argument constructor, and any such exception just moves on to the
                // next token.
                className = "com.drateno.sdk.share.ShareAdapter" + channelCodeList[integer];

                Class<?> clazz = Class.forName(className);
                clazz.asSubclass(ShareAdapterBase.class);

                ShareAdapterBase shareAdapterBase = (ShareAdapterBase)clazz.newInstance();

                if(!TextUtils.isEmpty(shareAdapterBase.getShareCode())) {
                    // A later adapter reporting the same code replaces the earlier one.
                    this._shareAdapters.put(shareAdapterBase.getShareCode(), shareAdapterBase);

                    YLog.d("ShareAdapterFactory --- 实例化分享SDK" +className+ ", 地址 = " + shareAdapterBase);
                }

            } catch (Exception e) {
                continue;
            }
    }
}
