/*
 * Describes the Mintegral network for the integration check. The base constructor first checks the
 * two adapters this class names. The constructor then reads the SDK's initialization state and
 * version by reflection. Its permission list adds ACCESS_NETWORK_STATE to the base INTERNET entry.
 * Its own CREATOR lets a parcelled item come back as this subclass, with its overrides intact.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Mintegral entry. It checks only the Drateno and AppLovin adapters; the AdMob and IronSource names
 * are null, so those rows are left out.
 */
public class Yodo1MasDebuggerIntegrationItemMintegral extends Yodo1MasDebuggerIntegrationItem {

    public Yodo1MasDebuggerIntegrationItemMintegral(Context context) {
        super(context);

        // Finding the SDK factory class decides between Null and a checked status. If the class
        // cannot be loaded, the status is Null.
        Class<?> sdkClazz = null;
        try {
            sdkClazz = Class.forName("com.mbridge.msdk.out.MBridgeSDKFactory");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sdkClazz != null) {
            try {
                Object obj = sdkClazz.getMethod("getMBridgeSDK").invoke(null);
                Object o = obj.getClass().getMethod("getStatus").invoke(obj);
                // Only a getStatus value whose string form is "INITIAL" counts as Initialized. A
                // null result, any other value, or a reflection failure gives Uninitialized.
                if (o != null && "INITIAL".equals(o.toString())) {
                    sdkStatus = SdkStatus.Initialized;
                } else {
                    sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                sdkStatus = SdkStatus.Uninitialized;
                e.printStackTrace();
            }
        } else {
            sdkStatus = SdkStatus.Null;
        }

        // The version is read even when the SDK class was missing, in which case getSDKVersion
        // returns null.
        this.sdkVersion = getSDKVersion("com.mbridge.msdk.out.MBConfiguration", "SDK_VERSION");
    }

    @Override
    public String getNetworkName() {
        return "Mintegral";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.mintegral.Yodo1MasMintegralAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.MintegralMediationAdapter";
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
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Keeps the base INTERNET entry first and then adds this network's extra permission,
        // giving a list of two.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = super.permissions();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return permissions;
    }


    /**
     * Used only by CREATOR. It runs no checks, and every field comes from the parcel.
     */
    public Yodo1MasDebuggerIntegrationItemMintegral(Parcel in) {
        super(in);
    }

    public static final Creator<Yodo1MasDebuggerIntegrationItemMintegral> CREATOR = new Creator<Yodo1MasDebuggerIntegrationItemMintegral>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemMintegral createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemMintegral(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemMintegral[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemMintegral[size];
        }
    };
}
