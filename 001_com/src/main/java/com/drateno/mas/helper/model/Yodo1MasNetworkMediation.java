/*
 * Public-field holder pairing a name string with a unit_id string.
 */
package com.drateno.mas.helper.model;

public class Yodo1MasNetworkMediation {
    public String name;
    public String unit_id;
}
