/*
 * Holds HyprMX's adapter settings as a lazily created singleton on Supersonic's config base class.
 * The base class is told the provider name and which keys are mandatory and which optional, and it
 * calls back to validate each one. The two ids must be non-empty strings, and of the optional keys
 * only maxAdsPerSession gets a check. The package-level getters read the ids from the rewarded
 * video settings and the limits through the base class.
 */
package com.supersonic.adapters.hyprmx;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * HyprMX's settings from Supersonic's server: the distributor and property ids (both needed) and
 * the most videos of a session and of one round.
 */
public class HyprMXConfig extends AbstractAdapterConfig {

    private static HyprMXConfig mInstance;
    private final String PROVIDER_NAME = "HyprMX";
    private final String KEY_DISTRIBUTOR_ID = "distributorId";
    private final String KEY_PROPERTY_ID = "propertyId";
    private final String KEY_MAX_VIDEOS = "maxAdsPerSession";

    /**
     * synchronized so that callers racing on first use share one instance.
     */
    public static synchronized HyprMXConfig getConfigObj() {
        if (mInstance == null) {
            mInstance = new HyprMXConfig();
        }
        return mInstance;
    }

    private HyprMXConfig() {
        super();
    }

    @Override
    protected String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    protected void adapterPostValidation(JSONObject config, ConfigValidationResult result) {

    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(KEY_DISTRIBUTOR_ID);
        list.add(KEY_PROPERTY_ID);
        return list;
    }

    @Override
    protected ArrayList<String> initializeOptionalFields() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(KEY_MAX_VIDEOS);
        list.add("maxAdsPerIteration");
        return list;
    }

    @Override
    protected void validateMandatoryField(JSONObject config, String key, ConfigValidationResult result) {
        // optString gives an empty string for a missing key, so an absent id fails here just like
        // an empty one.
        validateNonEmptyString(key, config.optString(key), result);
    }

    @Override
    protected void validateOptionalField(JSONObject config, String key, ConfigValidationResult result) {
        if (KEY_MAX_VIDEOS.equals(key)) {
            // A value that is not a number reaches validateMaxVideos as 0 through optInt.
            validateMaxVideos(config.optInt(key), result);
        }
    }

    int getMaxAdsPerIteration() {
        return getMaxRVAdsPerIterationToPresent();
    }

    int getMaxVideos() {
        return getMaxVideosToPresent();
    }

    String getDistributorId() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_DISTRIBUTOR_ID);
    }

    String getPropertyId() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_PROPERTY_ID);
    }
}
