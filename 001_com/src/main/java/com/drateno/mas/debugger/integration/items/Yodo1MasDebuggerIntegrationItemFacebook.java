/*
 * Describes the Meta Audience Network integration for the debugger: a fixed display name, adapter
 * class names for four mediation platforms, two added permissions, and a live SDK status and
 * version. The Context constructor probes the SDK by reflection. A missing class gives
 * SdkStatus.Null. A class that is found but whose check fails or does not return true gives
 * Uninitialized. The Parcel constructor and CREATOR rebuild an item through the base class without
 * probing again.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemFacebook extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android uses this to recreate items from a Parcel: createFromParcel delegates to the Parcel
     * constructor, and newArray builds typed arrays.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemFacebook> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemFacebook>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemFacebook createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemFacebook(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemFacebook[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemFacebook[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemFacebook(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "Meta Audience Network";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.facebook.Yodo1MasFacebookAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.google.ads.mediation.facebook.FacebookMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.facebook.FacebookAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.FacebookMediationAdapter";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Adds this network's two network-state permissions after whatever the base list already
        // holds.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("CHANGE_NETWORK_STATE", "android.permission.CHANGE_NETWORK_STATE"));
        return permissions;
    }

    public Yodo1MasDebuggerIntegrationItemFacebook(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.facebook.ads.AudienceNetworkAds");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get Meta Audience Network clazz error: " + e.getMessage());
        }
        if (clazz != null) {
            try {
                // isInitialized is static and takes a Context, so it is invoked with a null
                // receiver and the given context.
                Method method = clazz.getMethod("isInitialized", Context.class);
                Object result = method.invoke(null, context);
                Boolean boolean_ = (Boolean) result;
                // Comparing against Boolean.TRUE also covers a null result, which, like false,
                // gives Uninitialized. A non-Boolean result throws on the cast and lands in the
                // catch.
                if (Boolean.TRUE.equals(boolean_)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
        // The version lookup runs whether or not the SDK class was found, passing the BuildConfig
        // class name and its VERSION_NAME field to the base helper.
        this.sdkVersion = getSDKVersion("com.facebook.ads.BuildConfig", "VERSION_NAME");
    }
}
