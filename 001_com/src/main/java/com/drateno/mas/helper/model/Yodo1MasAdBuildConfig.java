package com.drateno.mas.helper.model;

/**
 * What the game turns on before it initialises MAS (Yodo1MasHelper.setAdBuildConfig): an
 * adaptive-width legacy banner, and the age-gate dialog with its colours (null for the layout's).
 */
public class Yodo1MasAdBuildConfig {
    private final boolean enableAdaptiveBanner;
    private final boolean enableUserPrivacyDialog;
    private final Yodo1MasUserPrivacyConfig userPrivacyConfig;

    public Yodo1MasAdBuildConfig(boolean enableAdaptiveBanner, boolean enableUserPrivacyDialog, Yodo1MasUserPrivacyConfig userPrivacyConfig) {
        this.enableAdaptiveBanner = enableAdaptiveBanner;
        this.enableUserPrivacyDialog = enableUserPrivacyDialog;
        this.userPrivacyConfig = userPrivacyConfig;
    }

    public boolean isEnableAdaptiveBanner() {
        return enableAdaptiveBanner;
    }

    public boolean isEnableUserPrivacyDialog() {
        return enableUserPrivacyDialog;
    }

    public Yodo1MasUserPrivacyConfig getUserPrivacyConfig() {
        return userPrivacyConfig;
    }
}
