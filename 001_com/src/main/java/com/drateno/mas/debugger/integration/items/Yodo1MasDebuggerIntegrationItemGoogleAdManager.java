/*
 * Describes the Google Ad Manager integration for the debugger, listing only an AppLovin adapter
 * class and returning null for the other three platforms. The Context constructor probes MobileAds
 * by reflection. It reads the version first, then walks getInitializationStatus,
 * getAdapterStatusMap and the map entry for MobileAds itself down to an initialization state. A
 * missing class gives SdkStatus.Null. Every other outcome, including any exception in the chain,
 * ends as Initialized or Uninitialized. The Parcel constructor and CREATOR rebuild an item through
 * the base class without reflection.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class Yodo1MasDebuggerIntegrationItemGoogleAdManager extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android calls this to recreate items from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemGoogleAdManager> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemGoogleAdManager>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemGoogleAdManager createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemGoogleAdManager(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemGoogleAdManager[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemGoogleAdManager[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemGoogleAdManager(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "GoogleAdManager";
    }

    @Override
    public String adapterNameOfDrateno() {
        // Null here, and for AdMob and IronSource below, means no adapter class is listed for that
        // platform.
        return null;
    }

    @Override
    public String adapterNameOfAdMob() {
        return null;
    }

    @Override
    public String adapterNameOfIronSource() {
        return null;
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemGoogleAdManager(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.google.android.gms.ads.MobileAds");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "get GoogleAdManager clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            try {
                // The version is set before the status walk, so it survives a later failure in
                // that walk. A null getVersion result throws on toString, which sends the status
                // to Uninitialized with no version set here.
                Method method = clazz.getMethod("getVersion");
                this.sdkVersion = method.invoke(null).toString();
                method = clazz.getMethod("getInitializationStatus");
                Object initializationStatusObj = method.invoke(null);
                if (initializationStatusObj != null) {
                    // Each method is looked up on the runtime class of the object just returned,
                    // since none of these types are known at compile time.
                    method = initializationStatusObj.getClass().getMethod("getAdapterStatusMap");
                    Map<String, Object> map = (Map<String, Object>) method.invoke(initializationStatusObj);
                    if (map != null) {
                        // The key is clazz.getName(), the fully qualified MobileAds class name.
                        // With no entry under that key, the status is Uninitialized.
                        Object adapterStatusObj = map.get(clazz.getName());
                        if (adapterStatusObj != null) {
                            method = adapterStatusObj.getClass().getMethod("getInitializationState");
                            Object initializationStateObj = method.invoke(adapterStatusObj);
                            // Only a state whose string form is "READY" counts as Initialized. A
                            // null anywhere along the chain (status object, map or entry) falls to
                            // Uninitialized.
                            if ("READY".equals(String.valueOf(initializationStateObj))) {
                                this.sdkStatus = SdkStatus.Initialized;
                            } else {
                                this.sdkStatus = SdkStatus.Uninitialized;
                            }
                        } else {
                            this.sdkStatus = SdkStatus.Uninitialized;
                        }
                    } else {
                        this.sdkStatus = SdkStatus.Uninitialized;
                    }
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }
}
