package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for ironSource's impression listener (see com.ironsource.mediationsdk.IronSource).
 */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
