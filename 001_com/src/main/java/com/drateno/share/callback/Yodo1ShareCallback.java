package com.drateno.share.callback;

import com.drateno.share.constants.ShareType;
import com.drateno.share.constants.Yodo1SNSType;

/**
 * The result of a share: 1 done, 0 cancelled, 2 failed. Adapters report it with the network it
 * went to; a callback written for the older form hears it with ShareType.
 */
public interface Yodo1ShareCallback {

    default void onResult(int resultCode, String message, Yodo1SNSType snsType) {
        onResult(resultCode, message, ShareType.Unkown);
    }

    default void onResult(int resultCode, String message, ShareType shareType) {
    }
}
