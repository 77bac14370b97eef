/*
 * Describes the Unity Ads SDK for the mediation debugger, naming its adapter class under each of
 * four mediation layers and reporting its runtime state. The Context constructor loads
 * com.unity3d.ads.UnityAds reflectively, so this class compiles without the SDK on the classpath.
 * It then asks the SDK itself whether it is initialized and which version it runs. Items are
 * rebuilt from a parcel through the Parcel constructor and CREATOR.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemUnityAds extends Yodo1MasDebuggerIntegrationItem {

    public Yodo1MasDebuggerIntegrationItemUnityAds(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemUnityAds> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemUnityAds>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemUnityAds createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemUnityAds(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemUnityAds[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemUnityAds[size];
        }
    };

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> results = super.permissions();
        // The entry is appended after the base entries, with no check for a duplicate already in
        // the list.
        results.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return results;
    }

    @Override
    public String getNetworkName() {
        return "Unity Ads";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.UnityAdsMediationAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.unity.UnityAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.unityads.UnityAdsAdapter";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.unityads.Yodo1MasUnityAdsAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemUnityAds(Context context) {
        super(context);
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.unity3d.ads.UnityAds");
        } catch (Exception e) {
            Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "Get Unity Ads clazz error: " + e.getMessage());
        }

        if (clazz != null) {
            try {
                // Boolean.TRUE.equals treats a null return the same as false, so a null result
                // gives Uninitialized rather than a NullPointerException.
                Boolean result = (Boolean) clazz.getMethod("isInitialized").invoke(null);
                if (Boolean.TRUE.equals(result)) {
                    sdkStatus = SdkStatus.Initialized;
                } else {
                    sdkStatus = SdkStatus.Uninitialized;
                }

                // This call runs after the status is set, so a failure here still lands in the
                // catch and downgrades an Initialized status to Uninitialized, while sdkVersion is
                // left unassigned.
                sdkVersion = (String) clazz.getMethod("getVersion").invoke(null);
            } catch (Exception e) {
                Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "isInitialized error: " + e.getMessage());
                sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            sdkStatus = SdkStatus.Null;
        }
    }
}
