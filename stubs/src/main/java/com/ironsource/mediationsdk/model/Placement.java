package com.ironsource.mediationsdk.model;

/**
 * Stand-in for an ironSource placement (see com.ironsource.mediationsdk.IronSource).
 */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
