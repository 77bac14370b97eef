package com.drateno.mas.helper.model;

import java.util.List;

/**
 * One network's placements for an ad format.
 */
public class Yodo1MasNetworkWaterfall {
    public String network;
    public List<Yodo1MasNetworkPlacement> placements;
}
