package com.drateno.mas.helper.model;

/**
 * The MAS config for an app key, as the init endpoint answers it (JSON, field names as they come).
 */
public class Yodo1MasInitData {
    public Integer test_mode;
    public Yodo1MasInitConfig init_config;
    public Yodo1MasNetworkConfig ad_network_config;
}
