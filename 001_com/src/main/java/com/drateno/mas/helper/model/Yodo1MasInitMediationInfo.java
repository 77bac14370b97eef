/*
 * Public-field holder for name, app_id and app_key strings, without behavior.
 */
package com.drateno.mas.helper.model;

public class Yodo1MasInitMediationInfo {
    public String name;
    public String app_id;
    public String app_key;
}
