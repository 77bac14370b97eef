package com.elmetia.core.ui;

import android.content.res.Resources;

/**
 * Sizes of the community's views, in pixels: a card spans the screen's width.
 */
public class UiMetrics {
    public static int cardWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
