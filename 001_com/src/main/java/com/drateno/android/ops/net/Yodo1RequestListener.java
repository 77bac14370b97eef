package com.drateno.android.ops.net;

/**
 * Hears the answer of an ops request as a Yodo1SDKResponse.
 */
public interface Yodo1RequestListener {
    void onYodo1RequestComplete(Yodo1SDKResponse response);
}
