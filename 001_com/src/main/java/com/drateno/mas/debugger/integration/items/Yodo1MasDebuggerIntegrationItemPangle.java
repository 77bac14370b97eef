/*
 * Describes the Pangle integration for the debugger: its display name, adapter class names for
 * four mediation platforms, two added permissions, and SDK state. The Context constructor looks up
 * PAGSdk by reflection, and without it the status is SdkStatus.Null. With it, isInitSuccess and
 * getSDKVersion run in one try block. The Parcel constructor and CREATOR rebuild an item through
 * the base class without probing.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemPangle extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android calls this to recreate items from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemPangle> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemPangle>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemPangle createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemPangle(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemPangle[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemPangle[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemPangle(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "Pangle";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.pangle.Yodo1MasPangleAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.pangle.PangleMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.pangle.PangleAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.ByteDanceMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Adds ACCESS_NETWORK_STATE and WAKE_LOCK after the base entries.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("WAKE_LOCK", "android.permission.WAKE_LOCK"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemPangle(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.bytedance.sdk.openadsdk.api.init.PAGSdk");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get Pangle clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            try {
                Method method = clazz.getMethod("isInitSuccess");
                Object result = method.invoke(null);
                Boolean boolean_ = (Boolean) result;
                // Only Boolean.TRUE means Initialized. A null or false result gives Uninitialized.
                if (Boolean.TRUE.equals(boolean_)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
                // Both calls share the try block, so an exception here overrides an Initialized
                // result. The catch logs it under a getSDKVersion message and sets Uninitialized.
                method = clazz.getMethod("getSDKVersion");
                result = method.invoke(null);
                // A non-String result throws on the cast and takes the same catch path, leaving
                // the version unset here.
                this.sdkVersion = (String) result;
            } catch (Exception e) {
                Yodo1MasLog.d(TAG, "getSDKVersion error: " + e.getMessage());
                this.sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }
}
