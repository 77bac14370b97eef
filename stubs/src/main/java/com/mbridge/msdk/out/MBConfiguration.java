package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral's build configuration (see com.mbridge.msdk.MBridgeSDK): its version.
 */
public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_16.3.91";
}
