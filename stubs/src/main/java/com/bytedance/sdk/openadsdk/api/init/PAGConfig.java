package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for Pangle's config (see PAGSdk): the app id, and the privacy values (1 yes, 0 no).
 */
public class PAGConfig {
    public static Integer gdprConsent;
    public static Integer childDirected;
    public static Integer doNotSell;
    final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    public static void setChildDirected(int child) {
        childDirected = child;
    }

    public static void setDoNotSell(int doNotSellData) {
        doNotSell = doNotSellData;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The config keeps only the app id; the real builder's other options are absent here.
         */
        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
