package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Unity Ads' metadata (see UnityAds), where the privacy values go: a commit puts the
 * values set into the SDK's (values).
 */
public class MetaData {
    public static final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        pending.put(key, value);
        return true;
    }

    public void commit() {
        values.putAll(pending);
    }
}
