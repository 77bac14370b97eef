/*
 * Lists the share targets the share dialog can offer as icons.
 */
package com.drateno.android.sdk.factory;

public enum ShareType {
        Sina,
        WECHAT,
        WeChatMoment
    }
