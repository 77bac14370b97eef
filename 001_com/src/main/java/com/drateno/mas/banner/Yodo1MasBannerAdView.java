package com.drateno.mas.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drateno.mas.helper.Yodo1MasBannerHelper;
import com.drateno.mas.helper.model.Yodo1MasBannerConfig;

/**
 * The banner view the game puts in its layout; loadAd fills it through Yodo1MasBannerHelper with the
 * best banner its adapters load, and refreshes it every 30 s until destroy.
 */
public class Yodo1MasBannerAdView extends FrameLayout {
    private final Yodo1MasBannerConfig bannerConfig = new Yodo1MasBannerConfig();

    public Yodo1MasBannerAdView(Context context) {
        this(context, null);
    }

    public Yodo1MasBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerConfig.bannerAdView = this;
    }

    public void setAdListener(Yodo1MasBannerAdListener listener) {
        bannerConfig.listener = listener;
    }

    public void setAdSize(Yodo1MasBannerAdSize size) {
        bannerConfig.size = size;
    }

    public void setAdPlacement(String placement) {
        bannerConfig.placement = placement;
    }

    public void loadAd() {
        Yodo1MasBannerHelper.getInstance().loadBannerAd(bannerConfig);
    }

    public void destroy() {
        Yodo1MasBannerHelper.getInstance().destory(bannerConfig);
    }
}
