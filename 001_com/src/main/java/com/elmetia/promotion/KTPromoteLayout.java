package com.elmetia.promotion;

/**
 * A layout a position shows its ads in, and their height in pixels (-1: as high as the screen).
 */
public class KTPromoteLayout {
    public final String code;
    public final int height;

    public KTPromoteLayout(String code, int height) {
        this.code = code;
        this.height = height;
    }
}
