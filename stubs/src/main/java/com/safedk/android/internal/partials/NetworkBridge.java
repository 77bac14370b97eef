package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for SafeDK's network bridge shared by the per-SDK bridges: the response streams it
 * follows, by connection, and its log of web view loads.
 */
public class NetworkBridge {
    public static final Map<HttpURLConnection, f> a = new ConcurrentHashMap<>();

    public static void logWebviewLoadURLRequest(String sdkPackage, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " web view request " + url);
    }
}
