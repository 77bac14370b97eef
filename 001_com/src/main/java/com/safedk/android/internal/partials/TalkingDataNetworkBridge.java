/*
 * Static wrappers that callers use in place of direct URLConnection, HttpURLConnection and WebView
 * calls, all tagged with one fixed package name. Each wrapper logs the call, performs the real
 * operation, and passes the URL, stream or headers to CreativeInfoManager or NetworkBridge.
 * urlConnectionGetInputStream and httpUrlConnectionDisconnect share state through NetworkBridge.a.
 * A returned stream of type f for an HTTP connection is stored under that connection and taken out
 * again on disconnect, so the entry is only released if disconnect goes through this class.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.internal.i;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * This class manage networking instrumentation bridging for
 * com.tendcloud.tenddata
 */
public class TalkingDataNetworkBridge {

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        // Headers are read before the stream so that both go to CreativeInfoManager.a together.
        // The caller gets that call's return value, not the raw connection stream.
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        InputStream inputStream = urlConnection.getInputStream();
        InputStream ret = CreativeInfoManager.a("com.tendcloud.tenddata", url, inputStream, headerFields);
        // Only an HTTP connection whose returned stream is an f gets an entry. For other
        // connection or stream types nothing is stored, and disconnect later finds no entry.
        if (urlConnection instanceof HttpURLConnection && (ret instanceof f)) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + ret);
            f partialResponseWrapperStream = (f) ret;
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            NetworkBridge.a.put(httpURLConnection, partialResponseWrapperStream);
            partialResponseWrapperStream.a(httpURLConnection);
        }
        return ret;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        // The caller writes to whatever this returns, not to the connection's own stream.
        OutputStream ret = CreativeInfoManager.a("com.tendcloud.tenddata", url, outputStream);
        return ret;
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int respCode = httpUrlConnection.getResponseCode();
        // Only 2xx codes pass the body on, so 200 and 204 do but 304 and 404 do not. The value
        // returned by CreativeInfoManager.a is discarded, and the code goes back unchanged.
        if (respCode >= 200 && respCode < 300) {
            String url = httpUrlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            InputStream inputStream = httpUrlConnection.getInputStream();
            Map<String, List<String>> headerFields = httpUrlConnection.getHeaderFields();
            CreativeInfoManager.a("com.tendcloud.tenddata", url, inputStream, headerFields);
        }
        return respCode;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpUrlConnection) {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // Removing the entry here means a connection stored by urlConnectionGetInputStream is
            // no longer held after it is disconnected.
            f w = NetworkBridge.a.remove(httpUrlConnection);
            if (w != null) {
                w.a();
            }
        } catch (Throwable e) {
            // failures of the wrapper stream must not prevent the disconnect
        }
        // Runs whether or not an entry existed and whether or not handling it threw.
        httpUrlConnection.disconnect();
    }

    public static void webviewLoadUrl(WebView webView, String s) {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + s);
        // Both recording calls run before loadUrl, so they see the URL before the WebView starts
        // loading it.
        NetworkBridge.logWebviewLoadURLRequest("com.tendcloud.tenddata", webView, s);
        i.a("com.tendcloud.tenddata", webView, s);
        webView.loadUrl(s);
    }
}
