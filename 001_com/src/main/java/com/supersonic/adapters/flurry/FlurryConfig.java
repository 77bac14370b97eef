/*
 * Holds the Flurry provider settings as a singleton for the adapter. It declares apiKey and
 * adSpace as mandatory keys and several optional ones, validates them through the override hooks,
 * and exposes getters for the interstitial and rewarded-video settings. Mandatory keys must be
 * non-empty strings, maxAdsPerSession and testMode get value checks, and any exception marks the
 * key invalid. Setters write only to the rewarded-video settings.
 */
package com.supersonic.adapters.flurry;

import android.text.TextUtils;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holding provider configuration and expose its methods in human readable form.
 */
public class FlurryConfig extends AbstractAdapterConfig {

    /**
     * Built lazily by the synchronized getConfigObj, so both adapter units read the same settings.
     */
    private static FlurryConfig mInstance;
    private final String           PROVIDER_NAME      = "Flurry";
    private final String           KEY_API_KEY        = "apiKey";
    /**
     * Package visible so the adapter can pass it to validateOptionalKeys before showing a rewarded
     * video.
     */
    static final String            KEY_AD_SPACE       = "adSpace"; // package visible for the adapter
    private final String           KEY_TEST_MODE      = "testMode";

    public static synchronized FlurryConfig getConfigObj() {
        if (mInstance == null) {
            mInstance = new FlurryConfig();
        }
        return mInstance;
    }

    private FlurryConfig() {
        super();
    }

    @Override
    protected String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    protected void adapterPostValidation(JSONObject jconfig, ConfigValidationResult res) {

    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        // Both apiKey and adSpace must validate as non-empty strings for init to proceed.
        ArrayList<String> list = new ArrayList<String>();
        list.add(KEY_API_KEY);
        list.add(KEY_AD_SPACE);

        return list;
    }

    @Override
    protected ArrayList<String> initializeOptionalFields() {
        // maxAdsPerIteration and requestUrl are listed but validateOptionalField checks neither.
        ArrayList<String> list = new ArrayList<String>();
        list.add("maxAdsPerSession");
        list.add("maxAdsPerIteration");
        list.add(KEY_TEST_MODE);
        list.add("requestUrl");

        return list;
    }

    @Override
    protected void validateMandatoryField(JSONObject config, String key, ConfigValidationResult result) {
        try {
            // optString returns an empty string for a missing key, so an absent apiKey or adSpace
            // fails the non-empty check.
            String val = config.optString(key);
            if (KEY_API_KEY.equals(key)) {
                validateApiKey(val, result);
            }
            else if (KEY_AD_SPACE.equals(key)) {
                validateAdSpace(val, result);
            }
        }
        catch (Throwable e) {
            // Any throw during validation marks the key invalid, with a null detail.
            result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), null));
        }
    }

    @Override
    protected void validateOptionalField(JSONObject config, String key, ConfigValidationResult result) {
        try {
            if ("maxAdsPerSession".equals(key)) {
                // optInt gives 0 for a missing or non-numeric value, which then goes through
                // validateMaxVideos.
                int num = config.optInt(key);
                validateMaxVideos(num, result);
            }
            else if (KEY_TEST_MODE.equals(key)) {
                String val = config.optString(key);
                validateTestMode(val, result);
            }
        }
        // Catch all exceptions as a precaution
        catch (Throwable e) {
            result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), null));
        }
    }

    /* Getters */
    int getMaxISAdsPerIteration() {
        return getMaxISAdsPerIterationToPresent();
    }

    int getMaxRVAdsPerIteration() {
        return getMaxRVAdsPerIterationToPresent();
    }

    int getMaxVideos() {
        return getMaxVideosToPresent();
    }

    public String getRVAdSpace() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_AD_SPACE);
    }

    public String getRVApiKey() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_API_KEY);
    }

    public String getISAdSpace() {
        return mProviderSettings.getInterstitialSettings().optString(KEY_AD_SPACE);
    }

    public String getISApiKey() {
        return mProviderSettings.getInterstitialSettings().optString(KEY_API_KEY);
    }

    public boolean isEnabledTestMode() {
        String enabled = mProviderSettings.getRewardedVideoSettings().optString(KEY_TEST_MODE);
        // An empty value means false; otherwise Boolean.valueOf applies, so only "true" in any
        // letter case enables test mode, and only the rewarded settings are read.
        return TextUtils.isEmpty(enabled) ? false : Boolean.valueOf(enabled);
    }

    /* Setters */
    public void setAdSpace(String adSpace) {
        // Writes to the rewarded-video settings only, so getISAdSpace and getISApiKey never see
        // these values.
        mProviderSettings.setRewardedVideoSettings(KEY_AD_SPACE, adSpace);
    }

    public void setTestMode(boolean test) {
        mProviderSettings.setRewardedVideoSettings(KEY_TEST_MODE, String.valueOf(test));
    }

    public void setApiKey(String apiKey) {
        mProviderSettings.setRewardedVideoSettings(KEY_API_KEY, apiKey);
    }

    /* Validations */
    private void validateApiKey(String apiKey, ConfigValidationResult result) {
        validateNonEmptyString(KEY_API_KEY, apiKey, result);
    }

    private void validateAdSpace(String adSpace, ConfigValidationResult result) {
        validateNonEmptyString(KEY_AD_SPACE, adSpace, result);
    }

    private void validateTestMode(String testMode, ConfigValidationResult result) {
        validateBoolean(KEY_TEST_MODE, testMode, result);
    }
}
