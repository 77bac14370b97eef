package com.elmetia.core;

/**
 * The sizes, in pixels, that icons and images are fetched at.
 */
public class ImageSizes {
    public static int iconSize = 144;
    public static int imageSize = 480;
}
