/*
 * Converts between bytes or UTF-8 text and URL-safe Base64 through android.util.Base64.
 */
package com.elmetia.qiniu.android.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class UrlSafeBase64 {

    /**
     * Throws IllegalArgumentException when the input is not valid Base64.
     */
    public static byte[] decode(String from) {
        return Base64.decode(from, Base64.URL_SAFE);
    }

    /**
     * Encodes the string's UTF-8 bytes. The null result can occur only if UTF-8 were unsupported,
     * and the Java platform guarantees that it is supported.
     */
    public static String encodeToString(String from) {
        String result = null;
        try {
            result = UrlSafeBase64.encodeToString(from.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encodeToString(byte[] from) {
        // URL_SAFE uses '-' and '_' and keeps '=' padding; NO_WRAP leaves out line breaks.
        return Base64.encodeToString(from, Base64.URL_SAFE | Base64.NO_WRAP);
    }

}
