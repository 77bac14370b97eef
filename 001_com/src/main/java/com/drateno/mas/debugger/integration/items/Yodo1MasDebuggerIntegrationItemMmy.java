/*
 * Describes the "mmy" ad network for the mediation debugger: built from a Context, it records
 * whether the helper singleton is initialized and the network SDK version found by BuildConfig
 * class name, and it can also be rebuilt from a Parcel through CREATOR. It reports the network
 * name and the Drateno adapter class name.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.utils.Yodo1MasUtils;

import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemMmy extends Yodo1MasDebuggerIntegrationItem {
    /**
     * Restores entirely through the parent constructor, so status and version come from the
     * parcel, not from a fresh check.
     */
    public Yodo1MasDebuggerIntegrationItemMmy(Parcel in) {
        super(in);
    }

    public final static Parcelable.Creator<Yodo1MasDebuggerIntegrationItemMmy> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemMmy>() {
        public Yodo1MasDebuggerIntegrationItemMmy createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemMmy(source);
        }

        public Yodo1MasDebuggerIntegrationItemMmy[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemMmy[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemMmy(Context context) {
        super(context);
        // Status is sampled once at construction; initialization that happens later is not
        // reflected in this item.
        if (Yodo1MasHelper.getInstance().isInit()) {
            sdkStatus = SdkStatus.Initialized;
        } else {
            sdkStatus = SdkStatus.Uninitialized;
        }
        sdkVersion = Yodo1MasUtils.getNetworkSDKVersion("com.drateno.mas.mediation.mmy.BuildConfig");
    }

    @Override
    public String getNetworkName() {
        return "mmy";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // Adds nothing to the parent's permission list.
        return super.permissions();
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.mmy.Yodo1MasMmyAdapter";
    }

    @Override
    public String adapterNameOfApplovin() {
        // Only the Drateno adapter is named; the other three lookups return null.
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
}
