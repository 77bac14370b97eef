/*
 * Describes the IronSource integration for the debugger: its display name, adapter class names
 * (null for the IronSource platform), one added permission, and SDK state. Unlike the other items,
 * the Context constructor uses reflection only to see whether the IronSource class exists. Whether
 * it counts as Initialized comes from Yodo1MasHelper's isInit flag. The version is read from
 * IronSourceUtils in a separate step that runs even when the main class is missing. The Parcel
 * constructor and CREATOR rebuild an item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemIronSource extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android recreates items from a Parcel through this, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemIronSource> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemIronSource>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemIronSource createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemIronSource(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemIronSource[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemIronSource[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemIronSource(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "IronSource";
    }

    @Override
    public String adapterNameOfDrateno() {
        // The adapter MAS runs for the network "ironsource".
        return "com.drateno.mas.mediation.ironsource.Yodo1MasIronSourceMaxAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.ironsource.IronSourceMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return null;
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.IronSourceMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Appends ACCESS_NETWORK_STATE to the base permission list.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemIronSource(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.ironsource.mediationsdk.IronSource");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get IronSource clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            // The status reflects Yodo1MasHelper's own init flag, not a call into the IronSource
            // SDK. Initialized therefore means the helper reports it is initialized and the class
            // is present.
            if (Yodo1MasHelper.getInstance().isInit()) {
                this.sdkStatus = SdkStatus.Initialized;
            } else {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
        // This runs whether or not the IronSource class was found. A failure here only logs,
        // leaving sdkVersion unset by this constructor.
        try {
            Class<?> utilsClazz = Class.forName("com.ironsource.mediationsdk.utils.IronSourceUtils");
            Method method = utilsClazz.getMethod("getSDKVersion");
            Object result = method.invoke(null);
            this.sdkVersion = (String) result;
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get getSDKVersion error: " + e.getMessage());
        }
    }
}
