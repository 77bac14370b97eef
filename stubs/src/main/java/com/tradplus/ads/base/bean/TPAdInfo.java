package com.tradplus.ads.base.bean;

/**
 * Stand-in for TradPlus's ad info (see com.tradplus.ads.open.TradPlusSdk): the unit and the network
 * that filled it.
 */
public class TPAdInfo {
    public final String tpAdUnitId;
    public final String adSourceName = "TradPlus";

    public TPAdInfo(String tpAdUnitId) {
        this.tpAdUnitId = tpAdUnitId;
    }
}
