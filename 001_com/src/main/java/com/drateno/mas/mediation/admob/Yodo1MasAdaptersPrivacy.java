package com.drateno.mas.mediation.admob;

import android.app.Activity;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.mytarget.Yodo1MasMyTargetAdapter;
import com.drateno.mas.mediation.tapjoy.Yodo1MasTapjoyAdapter;
import com.drateno.mas.mediation.unityads.Yodo1MasUnityAdsAdapter;

/**
 * The privacy values for the networks AdMob mediates. myTarget, Tapjoy and Unity Ads get them in
 * their SDKs; of the others, a network that MAS runs itself gets them through its own adapter's
 * updatePrivacy, and the rest have no SDK in this app to set.
 */
class Yodo1MasAdaptersPrivacy {
    private static final String TAG = "[Yodo1MasAdaptersPrivacy]";

    static void setAdColonyPrivacy() {
        apply("adcolony");
    }

    static void setAppLovinPrivacy(Activity activity) {
        apply("applovin");
    }

    static void setFacebookPrivacy() {
        apply("facebook");
    }

    static void setFyberPrivacy() {
        apply("fyber");
    }

    static void setInMobiPrivacy() {
        apply("inmobi");
    }

    static void setIronSourcePrivacy(Activity activity) {
        apply("ironsource");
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
        apply("mintegral");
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
