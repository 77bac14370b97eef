/*
 * Keeps only privacy settings, by framework name; an unset framework reads as not required.
 */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AdColony's app options (see AdColony): the privacy frameworks and consent strings.
 */
public class AdColonyAppOptions {
    private final Map<String, Boolean> required = new HashMap<>();
    private final Map<String, String> consent = new HashMap<>();

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean isRequired) {
        required.put(framework, isRequired);
        return this;
    }

    public boolean getPrivacyFrameworkRequired(String framework) {
        return Boolean.TRUE.equals(required.get(framework));
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consentString) {
        consent.put(framework, consentString);
        return this;
    }

    public String getPrivacyConsentString(String framework) {
        return consent.get(framework);
    }
}
