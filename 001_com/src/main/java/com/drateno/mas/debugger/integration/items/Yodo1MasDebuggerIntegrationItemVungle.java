/*
 * Describes the Vungle SDK, displayed as Liftoff Monetize, for the mediation debugger, with
 * adapter class names for all four mediation layers. The Context constructor looks for
 * com.vungle.ads.VungleAds by reflection and takes Initialized or Uninitialized from its static
 * isInitialized(), or Null when the class is absent. Unlike the Unity Ads item, the version is
 * read separately through getSDKVersion on the SDK's BuildConfig, and that read does not depend on
 * the status probe.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemVungle extends Yodo1MasDebuggerIntegrationItem {

    public Yodo1MasDebuggerIntegrationItemVungle(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR, and each call hands the
     * work to the Parcel constructor.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemVungle> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemVungle>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemVungle createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemVungle(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemVungle[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemVungle[size];
        }
    };

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> results = super.permissions();
        results.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return results;
    }

    @Override
    public String getNetworkName() {
        return "Liftoff Monetize";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.VungleMediationAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.vungle.mediation.VungleAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.vungle.VungleAdapter";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.vungle.Yodo1MasVungleAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemVungle(Context context) {
        super(context);

        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.vungle.ads.VungleAds");
        } catch (Exception e) {
            Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "Get Liftoff Monetize clazz error: " + e.getMessage());
        }

        if (clazz != null) {
            try {
                // A null or false return both map to Uninitialized. An exception from the lookup,
                // the invocation or the cast goes to the catch, which gives the same result.
                Boolean result = (Boolean) clazz.getMethod("isInitialized").invoke(null);
                if (Boolean.TRUE.equals(result)) {
                    sdkStatus = SdkStatus.Initialized;
                } else {
                    sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "Get isInitialized error: " + e.getMessage());
                sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            sdkStatus = SdkStatus.Null;
        }

        // This runs whether or not clazz was found, so the version lookup is independent of the
        // status branch above.
        sdkVersion = getSDKVersion("com.vungle.ads.BuildConfig", "VERSION_NAME");
    }
}
