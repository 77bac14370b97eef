package com.unity3d.ads;

/**
 * Stand-in for Unity Ads' show options (see UnityAds): none.
 */
public class UnityAdsShowOptions {
}
