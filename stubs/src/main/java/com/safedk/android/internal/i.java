package com.safedk.android.internal;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

/**
 * Stand-in for SafeDK's web view watch: notes each page an SDK loads.
 */
public class i {
    public static void a(String sdkPackage, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " loads " + url + " in " + webView);
    }
}
