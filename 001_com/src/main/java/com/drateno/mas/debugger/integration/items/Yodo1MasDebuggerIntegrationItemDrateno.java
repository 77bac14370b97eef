package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.utils.Yodo1MasUtils;

/**
 * The house network, drateno: an in-house network like mmy (its status follows MAS's init); its
 * kit ships inside this SDK, so the SDK's build names its version.
 */
public class Yodo1MasDebuggerIntegrationItemDrateno extends Yodo1MasDebuggerIntegrationItemMmy {

    public Yodo1MasDebuggerIntegrationItemDrateno(Parcel in) {
        super(in);
    }

    public final static Parcelable.Creator<Yodo1MasDebuggerIntegrationItemDrateno> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemDrateno>() {
        public Yodo1MasDebuggerIntegrationItemDrateno createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemDrateno(source);
        }

        public Yodo1MasDebuggerIntegrationItemDrateno[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemDrateno[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemDrateno(Context context) {
        super(context);
        sdkVersion = Yodo1MasUtils.getNetworkSDKVersion("com.drateno.roda.BuildConfig");
    }

    @Override
    public String getNetworkName() {
        return "Drateno";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter";
    }
}
