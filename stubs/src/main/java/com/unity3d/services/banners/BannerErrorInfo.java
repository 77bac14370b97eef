package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads' banner error (see com.unity3d.ads.UnityAds).
 */
public class BannerErrorInfo {
    public enum BannerErrorCode {UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL}

    public final String errorMessage;
    public final BannerErrorCode errorCode;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
