package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's dislike dialog (see com.bytedance.sdk.openadsdk.api.init.PAGSdk); the
 * stand-in's banners offer none.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
