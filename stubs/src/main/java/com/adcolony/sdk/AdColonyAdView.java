package com.adcolony.sdk;

import android.widget.TextView;

/**
 * Stand-in for AdColony's banner view (see AdColony): a text of the banner's size; a tap is the
 * listener's click.
 */
public class AdColonyAdView extends TextView {
    private final String zoneId;

    AdColonyAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        super(AdColony.activity);
        this.zoneId = zoneId;
        setText("AdColony banner " + zoneId);
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (size.width * density));
        setHeight((int) (size.height * density));
        setOnClickListener(view -> listener.onClicked(this));
    }

    public String getZoneId() {
        return zoneId;
    }

    public boolean destroy() {
        setOnClickListener(null);
        return true;
    }
}
