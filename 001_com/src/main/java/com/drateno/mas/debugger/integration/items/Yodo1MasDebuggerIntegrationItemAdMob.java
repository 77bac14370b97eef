/*
 * Describes the Google AdMob network for the integration debugger: a fixed display name, an added
 * network-state permission, and the adapter class name for each mediation layer, with null for the
 * AdMob slot. The Context constructor reaches the Google Mobile Ads SDK only through reflection,
 * so the code runs whether or not that SDK is on the classpath. It sets sdkStatus to Null when the
 * MobileAds class is absent and to Initialized only when the reported initialization state is
 * READY. Every other case is Uninitialized, including any reflective failure. The Parcel
 * constructor and CREATOR rebuild the item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class Yodo1MasDebuggerIntegrationItemAdMob extends Yodo1MasDebuggerIntegrationItem {

    @Override
    public String getNetworkName() {
        return "Google AdMob";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Extends whatever list the base class returns, so AdMob reports the base permissions plus
        // ACCESS_NETWORK_STATE.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> list = super.permissions();

        list.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return list;
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.GoogleMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.admob.AdMobAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        // No adapter class is named for the AdMob mediation layer on this item.
        return null;
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.admob.Yodo1MasAdMobAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemAdMob(Context context) {
        super(context);

        Class<?> classOfGMA = null;
        try {
            classOfGMA = Class.forName("com.google.android.gms.ads.MobileAds");
        } catch (Exception exception) {
            Yodo1MasLog.d(TAG, "get Google AdMob clazz error: " + exception.getMessage());
        }

        if (classOfGMA != null) {
            try {
                // get version
                Method methodOfGetVersion = classOfGMA.getMethod("getVersion");
                // getVersion is static, so it is invoked with a null receiver. A null result makes
                // toString throw; the catch below then sets Uninitialized, and sdkVersion is left
                // unassigned here.
                Object versionObject = methodOfGetVersion.invoke(null);
                this.sdkVersion = versionObject.toString();

                // get status
                Method methodOfGetInitializationStatus = classOfGMA.getMethod("getInitializationStatus");
                Object initializationStatusObject = methodOfGetInitializationStatus.invoke(null);

                if (initializationStatusObject != null) {

                    Class<?> classOfStatus = initializationStatusObject.getClass();
                    Method methodOfAdapterStatusMap = classOfStatus.getMethod("getAdapterStatusMap");
                    Map<?, ?> statusMap = (Map<?, ?>) methodOfAdapterStatusMap.invoke(initializationStatusObject);

                    if (statusMap != null) {

                        // The map is read with the MobileAds class name as the key. When no entry
                        // has that key, the status becomes Uninitialized.
                        Object adapterStatus = statusMap.get(classOfGMA.getName());

                        if (adapterStatus != null) {

                            Class<?> classOfAdapter = adapterStatus.getClass();
                            Method methodOfInitializationState = classOfAdapter.getMethod("getInitializationState");
                            Object initializationState = methodOfInitializationState.invoke(adapterStatus);

                            // The state is an enum: its name is compared, and a null state counts
                            // as Uninitialized.
                            if ("READY".equals(String.valueOf(initializationState))) {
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
                // A reflective failure after the class was found, such as a missing method, counts
                // as Uninitialized rather than Null. The list row's error icon is therefore not
                // triggered by the SDK status alone.
                this.sdkStatus = SdkStatus.Uninitialized;
            }

        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }

    public Yodo1MasDebuggerIntegrationItemAdMob(Parcel dest) {
        super(dest);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemAdMob> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemAdMob>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemAdMob createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemAdMob(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemAdMob[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemAdMob[size];
        }
    };
}
