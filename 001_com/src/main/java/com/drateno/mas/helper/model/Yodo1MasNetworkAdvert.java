package com.drateno.mas.helper.model;

import java.util.List;

/**
 * One ad format's config: mediation units and the networks' waterfalls.
 */
public class Yodo1MasNetworkAdvert {
    public String name;
    public List<Yodo1MasNetworkMediation> mediation_list;
    public List<Yodo1MasNetworkWaterfall> fallback_waterfall;
    public String size;
}
