package com.drateno.mas.helper.model;

import java.util.List;

/**
 * The mediations and ad networks to initialise.
 */
public class Yodo1MasInitConfig {
    public List<Yodo1MasInitMediationInfo> mediation_list;
    public List<Yodo1MasInitNetworkInfo> ad_network_list;
}
