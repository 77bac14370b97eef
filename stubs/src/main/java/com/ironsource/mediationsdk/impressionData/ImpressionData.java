package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for an ironSource impression's data (see com.ironsource.mediationsdk.IronSource).
 */
public class ImpressionData {
    private final String adUnit;
    private final String instanceName;
    private final Double revenue;

    public ImpressionData(String adUnit, String instanceName, Double revenue) {
        this.adUnit = adUnit;
        this.instanceName = instanceName;
        this.revenue = revenue;
    }

    /**
     * Fixed here; ironSource names whichever network served the impression.
     */
    public String getAdNetwork() {
        return "ironSource";
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public Double getRevenue() {
        return revenue;
    }
}
