package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for MAX's native ad view (see MaxNativeAdLoader): the ad's text; a tap is the
 * listener's click.
 */
public class MaxNativeAdView extends TextView {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
