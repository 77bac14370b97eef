package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for ironSource's banner view (see IronSource): a text of the banner's size; a tap is
 * the listener's click.
 */
public class IronSourceBannerLayout extends TextView {
    BannerListener listener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setText("ironSource banner");
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (size.width * density));
        setHeight((int) (size.height * density));
        setOnClickListener(view -> listener.onBannerAdClicked());
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
