package com.safedk.android.internal;

import com.safedk.android.utils.Logger;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for SafeDK's response stream: passes the bytes on, counts them, and reports the count
 * when its connection is let go.
 */
public class f extends FilterInputStream {
    private final String sdkPackage;
    private final String url;
    private HttpURLConnection connection;
    private long count;

    public f(String sdkPackage, String url, InputStream in) {
        super(in);
        this.sdkPackage = sdkPackage;
        this.url = url;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            count++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            count += n;
        }
        return n;
    }

    /** The connection this stream is read from. */
    public void a(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** The connection is let go: report what was read. */
    public void a() {
        Logger.d("SafeDKNetwork", sdkPackage + " read " + count + " bytes from " + url + (connection == null ? "" : " (" + connection.getRequestMethod() + ")"));
    }
}
