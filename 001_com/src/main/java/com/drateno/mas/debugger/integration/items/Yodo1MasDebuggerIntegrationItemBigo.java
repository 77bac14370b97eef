/*
 * Describes the Bigo Ads network for the integration debugger: a fixed display name, adapter class
 * names with only the AppLovin and Drateno slots set, and the base permissions unchanged. The
 * Context constructor finds sg.bigo.ads.BigoAdSdk by reflection; without that class the status is
 * Null. With it, the static isInitialized result decides between Initialized and Uninitialized,
 * and any error there counts as Uninitialized. The version then comes from the static
 * getSDKVersionName in a separate step, and a failure in that step is rethrown wrapped in a
 * RuntimeException, so it leaves the constructor. The Parcel constructor and CREATOR rebuild the
 * item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;

public class Yodo1MasDebuggerIntegrationItemBigo extends Yodo1MasDebuggerIntegrationItem {

    @Override
    public String getNetworkName() {
        return "Bigo Ads";
    }

    @Override
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.BigoAdsMediationAdapter";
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
        return "com.drateno.mas.mediation.bigo.Yodo1MasBigoAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemBigo(Context context) {
        super(context);

        Class<?> classOfSdk = null;
        try {
            classOfSdk = Class.forName("sg.bigo.ads.BigoAdSdk");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get Bigo Ads clazz error: " + e.getMessage());
        }

        if (classOfSdk != null) {

            // isInitialized
            try {
                Method method = classOfSdk.getMethod("isInitialized");
                // Because of the Boolean.TRUE comparison, a null result gives Uninitialized, just
                // as false does.
                Boolean result = (Boolean) method.invoke(null);
                if (Boolean.TRUE.equals(result)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }

            // The version is read in its own try after the status is settled, so this step runs
            // whatever the initialization check returned.
            try {
                Method method = classOfSdk.getMethod("getSDKVersionName");
                this.sdkVersion = (String) method.invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }

    public Yodo1MasDebuggerIntegrationItemBigo(Parcel dest) {
        super(dest);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemBigo> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemBigo>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemBigo createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemBigo(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemBigo[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemBigo[size];
        }
    };
}
