package com.drateno.mas.mediation;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.server.MasEndpoints;

/**
 * A MAS config the local server gives for an app key: the networks MAS starts and, for each ad
 * format, a waterfall of (network, unit id), priced in the order given.
 */
public class MasConfig {
    private final JSONArray networks = new JSONArray();
    private final JSONObject formats = new JSONObject();

    public MasConfig network(String name, String appId) throws Exception {
        networks.put(new JSONObject().put("ad_network_name", name).put("ad_network_app_id", appId).put("ad_network_app_key", ""));
        return this;
    }

    /**
     * format: reward, interstitial, banner, rewarded_interstitial, app_open or nativeads.
     */
    public MasConfig ad(String format, String network, String unitId) throws Exception {
        if (!formats.has(format)) {
            formats.put(format, new JSONObject().put("name", format).put("fallback_waterfall", new JSONArray()));
        }
        JSONArray waterfall = formats.getJSONObject(format).getJSONArray("fallback_waterfall");
        JSONObject placement = new JSONObject().put("price", 1.0 - 0.1 * waterfall.length()).put("price_type", "manual").put("network_code", unitId);
        waterfall.put(new JSONObject().put("network", network).put("placements", new JSONArray().put(placement)));
        return this;
    }

    /**
     * The server's config for the app key from now on; returns the line that starts MAS with it.
     */
    public String serve(String appKey) throws Exception {
        JSONObject config = new JSONObject().put("test_mode", 0)
                .put("init_config", new JSONObject().put("ad_network_list", networks)).put("ad_network_config", formats);
        synchronized (MasEndpoints.configs) {
            MasEndpoints.configs.put(appKey, config);
        }
        return "com.drateno.mas.helper.Yodo1MasHelper.initSDK [\"" + appKey + "\"]";
    }
}
