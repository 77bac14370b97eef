package com.drateno.advert.plugin.supersonic;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * The Supersonic mediation that the ad channels share: its app key comes from the settings once,
 * whichever activity comes first.
 */
public class AdvertCoreSupersonic {

    private static AdvertCoreSupersonic instance = null;

    private AdvertCoreSupersonic() {

    }

    public static AdvertCoreSupersonic getInstance() {
        if (instance == null) {
            instance = new AdvertCoreSupersonic();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (TextUtils.isEmpty(AdConfigSupersonic.SUPERSONIC_ID)) {
            AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(AdConfigSupersonic.KEY_APP_ID);
        }
        YLog.d("AdConfigSupersonic.SUPERSONIC_ID = " + AdConfigSupersonic.SUPERSONIC_ID);
    }
}
