/*
 * Describes the Yandex ads SDK for the mediation debugger. The Context constructor checks for
 * com.yandex.mobile.ads.common.MobileAds by reflection. When the class is present, the status
 * mirrors Yodo1MasHelper's init flag and the version comes from the SDK's static
 * getLibraryVersion(); when it is absent, the status is Null. Items are rebuilt from a parcel
 * through the Parcel constructor and CREATOR.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;

/**
 * Debugger entry for Yandex, with adapter names for AppLovin and Drateno only. permissions() is not
 * overridden, so the base list applies unchanged.
 */
public class Yodo1MasDebuggerIntegrationItemYandex extends Yodo1MasDebuggerIntegrationItem {

    public Yodo1MasDebuggerIntegrationItemYandex(Parcel in) {
        super(in);
    }

    /**
     * createFromParcel relies on the Parcel constructor, so the base class alone decides how
     * fields are read back.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemYandex> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemYandex>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemYandex createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemYandex(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemYandex[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemYandex[size];
        }
    };

    @Override
    public String getNetworkName() {
        return "Yandex";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.YandexMediationAdapter";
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
        return "com.drateno.mas.mediation.yandex.Yodo1MasYandexAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemYandex(Context context) {
        super(context);

        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.yandex.mobile.ads.common.MobileAds");
        } catch (Exception e) {
            Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "Get Yandex clazz error: " + e.getMessage());
        }

        if (clazz != null) {
            try {
                if (Yodo1MasHelper.getInstance().isInit()) {
                    sdkStatus = SdkStatus.Initialized;
                } else {
                    sdkStatus = SdkStatus.Uninitialized;
                }

                // A failure here is only logged. Unlike the Tencent item, the catch keeps the
                // status set just above, so an Initialized entry can appear without sdkVersion
                // being assigned here.
                sdkVersion = (String) clazz.getMethod("getLibraryVersion").invoke(null);
            } catch (Exception e) {
                Yodo1MasLog.d(Yodo1MasDebuggerIntegrationItem.TAG, "getLibraryVersion error: " + e.getMessage());
            }
        } else {
            sdkStatus = SdkStatus.Null;
        }
    }
}
