package com.lanvotec.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Makes an AES key, as text for CryptoUtils, from a seed: the first 16 bytes of the seed's
 * SHA-256, Base64. The same seed gives the same key in every app.
 */
public class KeyUtils {
    public static String generateKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(Arrays.copyOf(digest, 16), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
