package com.drateno.android.ops.other;

import com.drateno.android.ops.utils.Yodo1OpsCallback;

/**
 * Whether the network permission check of the ZCSX channel let the request go.
 */
public interface Yodo1ZCSXCallback {
    void onResultForNetPermission(Yodo1OpsCallback.ResultCode resultCode);
}
