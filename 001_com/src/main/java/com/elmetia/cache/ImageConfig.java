package com.elmetia.cache;

import com.lanvotec.util.bitmap.BitmapFetcher;

/**
 * The image fetcher that the SDK's views share, with its memory cache.
 */
public class ImageConfig {
    private static final BitmapFetcher shared = new BitmapFetcher();

    public static BitmapFetcher sharedFetcher() {
        return shared;
    }

    public static BitmapFetcher defaultFetcher() {
        return shared;
    }
}
