/*
 * Describes the InMob integration for the debugger: its display name, adapter class names for four
 * mediation platforms, three added network and Wi-Fi permissions, and SDK state. The Context
 * constructor looks up InMobiSdk by reflection. If the class is absent, the status is
 * SdkStatus.Null and no version is set here. Otherwise the initialized check and the version read
 * run in one try block. The Parcel constructor and CREATOR rebuild an item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemInMob extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android uses this to recreate items from a Parcel via the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemInMob> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemInMob>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemInMob createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemInMob(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemInMob[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemInMob[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemInMob(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "InMob";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.inmobi.Yodo1MasInMobiAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.inmobi.InMobiAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.inmobi.InMobiAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.InMobiMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Adds ACCESS_NETWORK_STATE, CHANGE_WIFI_STATE and ACCESS_WIFI_STATE after the base
        // entries, in that order.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("CHANGE_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE"));
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_WIFI_STATE", "android.permission.ACCESS_WIFI_STATE"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemInMob(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.inmobi.sdk.InMobiSdk");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get InMob clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            try {
                // Only a Boolean.TRUE result counts as Initialized. A null or false result gives
                // Uninitialized.
                Method method = clazz.getMethod("isSDKInitialized");
                Object result = method.invoke(null);
                Boolean boolean_ = (Boolean) result;
                if (Boolean.TRUE.equals(boolean_)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
                // This shares the try block with the check above. An exception here, even after a
                // successful check, resets the status to Uninitialized and leaves the version
                // unset by this constructor.
                method = clazz.getMethod("getVersion");
                result = method.invoke(null);
                this.sdkVersion = (String) result;
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }
}
