package com.drateno.mas.helper.model;

import com.drateno.mas.banner.Yodo1MasBannerAdListener;
import com.drateno.mas.banner.Yodo1MasBannerAdSize;
import com.drateno.mas.banner.Yodo1MasBannerAdView;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.utils.Yodo1MasBannerUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One banner view's state in Yodo1MasBannerHelper: its adapters, the one on screen and the refresh
 * timer.
 */
public class Yodo1MasBannerConfig {
    public Yodo1MasBannerAdListener listener;
    public Yodo1MasBannerAdView bannerAdView;
    public List<Yodo1MasBannerAdapterBase> bannerAdapters;
    public Yodo1MasBannerAdapterBase curShowBannerAdapter;
    public String placement;
    public boolean refreshAction;
    public Yodo1MasBannerAdSize size = Yodo1MasBannerAdSize.Banner;
    public double targetPrice;
    public TimerTask timerTask;
    public Timer timer;

    /**
     * The price of the banner on screen, -1 while none is shown, so that any placement may fill
     * the first.
     */
    public double getCurrentShowPrice() {
        return curShowBannerAdapter == null ? -1 : Yodo1MasBannerUtil.price(curShowBannerAdapter);
    }
}
