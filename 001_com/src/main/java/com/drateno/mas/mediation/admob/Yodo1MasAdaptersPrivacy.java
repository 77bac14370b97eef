package com.drateno.mas.mediation.admob;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.adcolony.Yodo1MasAdColonyAdapter;
import com.drateno.mas.mediation.applovin.Yodo1MasAppLovinAdapter;
import com.drateno.mas.mediation.fyber.Yodo1MasFyberAdapter;
import com.drateno.mas.mediation.ironsource.Yodo1MasIronSourceMaxAdapter;
import com.drateno.mas.mediation.mintegral.Yodo1MasMintegralAdapter;
import com.drateno.mas.mediation.mytarget.Yodo1MasMyTargetAdapter;
import com.drateno.mas.mediation.tapjoy.Yodo1MasTapjoyAdapter;
import com.drateno.mas.mediation.unityads.Yodo1MasUnityAdsAdapter;

/**
 * The privacy values for the networks AdMob mediates. Where this app holds the network's SDK
 * (AdColony, AppLovin, Fyber, ironSource, Mintegral, myTarget, Tapjoy, Unity Ads), they go to it as
 * the network's own adapter gives them; for the others, a network that MAS runs itself gets them
 * through its own adapter's
 * updatePrivacy, and the rest have no SDK in this app to set.
 */
class Yodo1MasAdaptersPrivacy {
    private static final String TAG = "[Yodo1MasAdaptersPrivacy]";

    static void setAdColonyPrivacy() {
        AdColony.setAppOptions(Yodo1MasAdColonyAdapter.getPrivacyOption());
    }

    static void setAppLovinPrivacy(Activity activity) {
        Yodo1MasAppLovinAdapter.setAppLovinPrivacy(activity);
    }

    static void setFacebookPrivacy() {
        apply("facebook");
    }

    static void setFyberPrivacy() {
        Yodo1MasFyberAdapter.setFyberPrivacy();
    }

    static void setInMobiPrivacy() {
        apply("inmobi");
    }

    static void setIronSourcePrivacy(Activity activity) {
        Yodo1MasIronSourceMaxAdapter.setIronSourcePrivacy();
    }

    static void setMyTargetPrivacy() {
        Yodo1MasMyTargetAdapter.setMyTargetPrivacy();
    }

    static void setTapjoyPrivacy() {
        Yodo1MasTapjoyAdapter.setTapjoyPrivacy();
    }

    static void setUnityAdsPrivacy(Activity activity) {
        Yodo1MasUnityAdsAdapter.setUnityAdsPrivacy(activity);
    }

    static void setVunglePrivacy() {
        apply("vungle");
    }

    static void setMasMintegralPrivacy(Activity activity) {
        Yodo1MasMintegralAdapter.setMintegralPrivacy(activity);
    }

    private static void apply(String network) {
        Yodo1MasAdapterBase adapter = Yodo1MasHelper.getInstance().getAdapter(network);
        if (adapter != null) {
            adapter.updatePrivacy();
        } else {
            Yodo1MasLog.d(TAG, network + ": not in this app, no privacy to set");
        }
    }
}
