/*
 * Describes the Tencent ad SDK for the mediation debugger. The Context constructor probes for the
 * SDK by reflection and records a status and a version. The Parcel constructor and CREATOR rebuild
 * an item from a parcel. Whether the SDK class is present decides between SdkStatus.Null and a
 * probed state, but the split between Initialized and Uninitialized comes from Yodo1MasHelper's
 * own init flag rather than from any Tencent call.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;

import java.util.ArrayList;

/**
 * Debugger entry for Tencent. Only a Drateno adapter name is given; the other three mediation
 * lookups return null.
 */
public class Yodo1MasDebuggerIntegrationItemTencent extends Yodo1MasDebuggerIntegrationItem {

    public Yodo1MasDebuggerIntegrationItemTencent(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this exact public static field to unparcel the item, and createFromParcel
     * leaves all field reading to the Parcel constructor.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemTencent> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemTencent>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemTencent createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemTencent(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemTencent[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemTencent[size];
        }
    };

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Tencent adds no entries, so the base list is returned as it is.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> results = super.permissions();
        return results;
    }

    @Override
    public String getNetworkName() {
        return "Tencent";
    }

    @Override
    public String adapterNameOfApplovin() {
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
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.tencent.Yodo1MasTencentAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemTencent(Context context) {
        super(context);
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.qq.e.comm.managers.status.SDKStatus");
        } catch (Exception e) {
            Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "Get Tencent clazz error: " + e.getMessage());
        }

        // If the SDK class cannot be loaded, clazz stays null, so the status becomes
        // SdkStatus.Null and sdkVersion is not assigned here.
        if (clazz != null) {
            try {
                if (Yodo1MasHelper.getInstance().isInit()) {
                    sdkStatus = SdkStatus.Initialized;
                } else {
                    sdkStatus = SdkStatus.Uninitialized;
                }

                // invoke(null) only works for a static method. A missing method, a non-String
                // result or an exception from the call all land in the catch, which overwrites an
                // Initialized status with Uninitialized.
                sdkVersion = (String) clazz.getMethod("getIntegrationSDKVersion").invoke(null);
            } catch (Exception e) {
                Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "getIntegrationSDKVersion error: " + e.getMessage());
                sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            sdkStatus = SdkStatus.Null;
        }
    }
}
