package com.drateno.mas.debugger.main;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.debugger.integration.detail.Yodo1MasDebuggerIntegrationDetailItem;

/**
 * A row of the debugger's main list: a detail row with the key its tap is told apart by. An ad
 * format's key is the format's name (Yodo1Mas.AdType.getAdType reads it back).
 */
public class Yodo1MasDebuggerItem extends Yodo1MasDebuggerIntegrationDetailItem {
    public static final String KEY_AD_REWARDED = Yodo1Mas.AdType.Reward.getName();
    public static final String KEY_AD_INTERSTITIAL = Yodo1Mas.AdType.Interstitial.getName();
    public static final String KEY_AD_REWARDED_INTERSTITIAL = Yodo1Mas.AdType.RewardedInterstitial.getName();
    public static final String KEY_AD_BANNER = Yodo1Mas.AdType.Banner.getName();
    public static final String KEY_AD_APP_OPEN = Yodo1Mas.AdType.AppOpen.getName();
    public static final String KEY_AD_NATIVE = Yodo1Mas.AdType.Native.getName();

    public final String key;

    public Yodo1MasDebuggerItem(String key, String title, String value, int icon, String arrow) {
        super(title, value, icon, arrow);
        this.key = key;
    }
}
