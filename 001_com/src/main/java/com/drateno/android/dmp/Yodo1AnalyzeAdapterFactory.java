package com.drateno.android.dmp;

import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Creates the analytics plug-ins: for each code in the setting dmp_code (comma separated), the
 * class com.drateno.plugin.dmp.&lt;code in lower case&gt;.Yodo1AnalyticsFor&lt;code&gt;, e.g. UMeng
 * gives com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUMeng.
 */
public class Yodo1AnalyzeAdapterFactory {
    private static final String TAG = "Yodo1AnalyzeAdapterFactory";
    private static final String DMP_CODE = "dmp_code";
    private static final Yodo1AnalyzeAdapterFactory instance = new Yodo1AnalyzeAdapterFactory();
    private final Map<String, AdapterAnalyzeBase> adapters = new LinkedHashMap<>();

    public static Yodo1AnalyzeAdapterFactory getInstance() {
        return instance;
    }

    /**
     * Creates each configured plug-in once; a code whose class is missing is logged and skipped.
     */
    public synchronized void initAnalyzeAdapters() {
        String codes = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(DMP_CODE);
        if (TextUtils.isEmpty(codes)) {
            YLog.i(TAG, "no analytics plug-in in the settings (" + DMP_CODE + ")");
            return;
        }
        for (String code : codes.split(",")) {
            code = code.trim();
            if (code.isEmpty() || adapters.containsKey(code)) {
                continue;
            }
            String className = "com.drateno.plugin.dmp." + code.toLowerCase(Locale.US) + ".Yodo1AnalyticsFor" + code;
            try {
                AdapterAnalyzeBase adapter = Class.forName(className).asSubclass(AdapterAnalyzeBase.class).newInstance();
                adapters.put(code, adapter);
                YLog.i(TAG, "analytics plug-in " + adapter.getAnalyzeCode() + " " + adapter.getAdapterVersion());
            } catch (Exception e) {
                YLog.e(TAG, "no analytics plug-in " + className + ": " + e);
            }
        }
    }

    public synchronized List<AdapterAnalyzeBase> getAdapters() {
        return new ArrayList<>(adapters.values());
    }

    /**
     * @return the plug-in of that code, or null when the settings do not name it
     */
    public synchronized AdapterAnalyzeBase getAdapter(String code) {
        return adapters.get(code);
    }
}
