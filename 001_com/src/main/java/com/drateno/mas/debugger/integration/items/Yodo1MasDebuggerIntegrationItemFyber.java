/*
 * Describes the DT Exchange integration for the debugger: fixed display and adapter class names,
 * one added permission, and SDK state read by reflection in the Context constructor. A missing
 * InneractiveAdManager class gives SdkStatus.Null and leaves the version unset by this
 * constructor. Otherwise wasInitialized decides between Initialized and Uninitialized, and
 * getVersion supplies the version string. The Parcel constructor and CREATOR rebuild an item
 * through the base class without probing the SDK.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemFyber extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Lets Android rebuild items from a Parcel by delegating to the Parcel constructor, and
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemFyber> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemFyber>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemFyber createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemFyber(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemFyber[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemFyber[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemFyber(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "DT Exchange";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.fyber.Yodo1MasFyberAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.fyber.FyberMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.fyber.FyberAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.InneractiveMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Appends ACCESS_NETWORK_STATE to the base permission list.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemFyber(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.fyber.inneractive.sdk.external.InneractiveAdManager");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get DT Exchange clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            try {
                // Only an actual Boolean.TRUE means Initialized. A null or false result, or any
                // reflection failure, maps to Uninitialized.
                Method method = clazz.getMethod("wasInitialized");
                Object result = method.invoke(null);
                Boolean boolean_ = (Boolean) result;
                if (Boolean.TRUE.equals(boolean_)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
            // This step has its own try block, so a failure reading the version only logs and does
            // not change the status already chosen.
            try {
                Method method = clazz.getMethod("getVersion");
                Object result = method.invoke(null);
                this.sdkVersion = (String) result;
            } catch (Exception e) {
                Yodo1MasLog.d(TAG, "getVersion error: " + e.getMessage());
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }
}
