package com.drateno.mas.helper.model;

/**
 * One ad network to initialise, with the app id and key it is given.
 */
public class Yodo1MasInitNetworkInfo {
    public String ad_network_name;
    public String ad_network_app_id;
    public String ad_network_app_key;
}
