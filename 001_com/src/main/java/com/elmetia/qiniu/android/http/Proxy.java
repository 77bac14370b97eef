package com.elmetia.qiniu.android.http;

/**
 * An HTTP proxy for uploads; the client keeps it but sends directly.
 */
public class Proxy {
}
