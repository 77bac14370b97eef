package com.drateno.mas.helper.model;

/**
 * A placement at a network: its unit id (network_code) and price; price_type is "bidding" or
 * "manual".
 */
public class Yodo1MasNetworkPlacement {
    public double price;
    public String price_type;
    public String network_code;
}
