package com.supersonic.mediationsdk.config;

import android.text.TextUtils;

import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Supersonic's base of a network's settings: the network's settings from Supersonic's
 * server (mProviderSettings), checked key by key by the network's own config class: each mandatory
 * key, then each optional key the settings hold.
 */
public abstract class AbstractAdapterConfig {
    protected ProviderSettings mProviderSettings;

    protected AbstractAdapterConfig() {
        mProviderSettings = ProviderSettings.get(getProviderName());
    }

    protected abstract String getProviderName();

    protected abstract void adapterPostValidation(JSONObject config, ConfigValidationResult result);

    protected abstract ArrayList<String> initializeMandatoryFields();

    protected abstract ArrayList<String> initializeOptionalFields();

    protected abstract void validateMandatoryField(JSONObject config, String key, ConfigValidationResult result);

    protected abstract void validateOptionalField(JSONObject config, String key, ConfigValidationResult result);

    public ConfigValidationResult isRVConfigValid() {
        return validate(mProviderSettings.getRewardedVideoSettings(), initializeOptionalFields());
    }

    public ConfigValidationResult isISConfigValid() {
        return validate(mProviderSettings.getInterstitialSettings(), initializeOptionalFields());
    }

    private ConfigValidationResult validate(JSONObject config, ArrayList<String> optional) {
        ConfigValidationResult result = new ConfigValidationResult();
        for (String key : initializeMandatoryFields()) {
            validateMandatoryField(config, key, result);
        }
        for (String key : optional) {
            if (config.has(key)) {
                validateOptionalField(config, key, result);
            }
        }
        adapterPostValidation(config, result);
        return result;
    }

    /**
     * Checks the given optional keys of the rewarded video settings again, and logs what is wrong.
     */
    public void validateOptionalKeys(ArrayList<String> keys) {
        ConfigValidationResult result = validate(mProviderSettings.getRewardedVideoSettings(), keys);
        if (!result.isValid()) {
            SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, result.getSupersonicError().getErrorMessage(), 2);
        }
    }

    protected void validateNonEmptyString(String key, String value, ConfigValidationResult result) {
        if (TextUtils.isEmpty(value)) {
            result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), "empty"));
        }
    }

    protected void validateBoolean(String key, String value, ConfigValidationResult result) {
        if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
            result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), "not true or false"));
        }
    }

    protected void validateMaxVideos(int maxVideos, ConfigValidationResult result) {
        if (maxVideos <= 0) {
            result.setInvalid(ErrorBuilder.buildInvalidKeyValueError("maxVideos", getProviderName(), "not above 0"));
        }
    }

    protected int getMaxVideosToPresent() {
        return mProviderSettings.getRewardedVideoSettings().optInt("maxAdsPerSession", Integer.MAX_VALUE);
    }

    protected int getMaxRVAdsPerIterationToPresent() {
        return mProviderSettings.getRewardedVideoSettings().optInt("maxAdsPerIteration", 1);
    }

    protected int getMaxISAdsPerIterationToPresent() {
        return mProviderSettings.getInterstitialSettings().optInt("maxAdsPerIteration", 1);
    }
}
