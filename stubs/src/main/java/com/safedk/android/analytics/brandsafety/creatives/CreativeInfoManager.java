package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SafeDK's creative inspection, which sees what an SDK's connections carry: a
 * response is passed on through a counting stream (f), a request as it is.
 */
public class CreativeInfoManager {

    public static InputStream a(String sdkPackage, String url, InputStream in, Map<String, List<String>> headers) {
        Logger.d("SafeDKNetwork", sdkPackage + " response from " + url + ", headers " + headers);
        return new f(sdkPackage, url, in);
    }

    public static OutputStream a(String sdkPackage, String url, OutputStream out) {
        Logger.d("SafeDKNetwork", sdkPackage + " request to " + url);
        return out;
    }
}
