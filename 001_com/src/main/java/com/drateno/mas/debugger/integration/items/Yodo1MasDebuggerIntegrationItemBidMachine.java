/*
 * Describes the BidMachine network for the integration debugger and probes its SDK at construction
 * without a compile-time dependency on it. The Context constructor loads io.bidmachine.BidMachine
 * by name; if that fails, the status is Null and no version is read. Otherwise the static
 * isInitialized result sets Initialized or Uninitialized, and any reflective error counts as
 * Uninitialized. The version is then taken by passing the class name and "VERSION" to the base
 * class's getSDKVersion. permissions is not overridden, so the base list applies, and the Parcel
 * constructor and CREATOR rebuild the item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;

/**
 * Integration item for BidMachine. It only has AppLovin and Drateno adapter names.
 */
public class Yodo1MasDebuggerIntegrationItemBidMachine extends Yodo1MasDebuggerIntegrationItem {

    @Override
    public String getNetworkName() {
        return "BidMachine";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.BidMachineMediationAdapter";
    }

    @Override
    public String adapterNameOfIronSource() {
        return null;
    }

    @Override
    public String adapterNameOfAdMob() {
        return null;
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.bidmachine.Yodo1MasBidMachineAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemBidMachine(Context context) {
        super(context);

        Class<?> classOfSdk = null;
        try {
            classOfSdk = Class.forName("io.bidmachine.BidMachine");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get BidMachine clazz error: " + e.getMessage());
        }

        if (classOfSdk != null) {

            try {
                Method method = classOfSdk.getMethod("isInitialized");
                // isInitialized is static, so it is invoked with a null receiver. A null result
                // and a false result both give Uninitialized.
                Boolean result = (Boolean) method.invoke(null);

                if (Boolean.TRUE.equals(result)) {
                    this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Initialized;
                } else {
                    this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Uninitialized;
            }

            // This runs outside the status try block, so the version is read even when the
            // initialization check threw.
            this.sdkVersion = getSDKVersion("io.bidmachine.BidMachine", "VERSION");
        } else {
            this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Null;
        }
    }

    public Yodo1MasDebuggerIntegrationItemBidMachine(Parcel dest) {
        super(dest);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemBidMachine> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemBidMachine>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemBidMachine createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemBidMachine(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemBidMachine[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemBidMachine[size];
        }
    };
}
