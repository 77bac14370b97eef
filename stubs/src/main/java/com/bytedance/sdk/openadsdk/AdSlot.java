/*
 * Only the code id is kept; the deep-link, count and size settings are dropped.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's ad request (see com.bytedance.sdk.openadsdk.api.init.PAGSdk); the stand-in
 * reads the code id.
 */
public class AdSlot {
    final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
