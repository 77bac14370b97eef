/*
 * Describes the AppLovin network for the integration debugger: a fixed display name, an added
 * network-state permission, and adapter class names for IronSource, AdMob and Drateno, with null
 * for the AppLovin slot. The Context constructor checks the AppLovin SDK through reflection only.
 * A missing AppLovinSdk class gives the Null status. Otherwise the constructor asks the SDK
 * instance for this context whether it is initialized, then reads the static VERSION field. The
 * Parcel constructor and CREATOR restore the item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Yodo1MasDebuggerIntegrationItemApplovin extends Yodo1MasDebuggerIntegrationItem {

    @Override
    public String getNetworkName() {
        return "Applovin";
    }


    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> list = super.permissions();

        list.add(new Yodo1MasDebuggerIntegrationItemPermission("ACCESS_NETWORK_STATE", "android.permission.ACCESS_NETWORK_STATE"));
        return list;
    }

    @Override
    public String adapterNameOfApplovin() {
        return null;
    }

    @Override
    public String adapterNameOfIronSource() {
        return "com.ironsource.adapters.applovin.AppLovinAdapter";
    }

    @Override
    public String adapterNameOfAdMob() {
        return "com.applovin.mediation.ApplovinAdapter";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.applovin.Yodo1MasAppLovinAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemApplovin(Context context) {
        super(context);

        Class<?> classOfApplovin = null;
        try {
            classOfApplovin = Class.forName("com.applovin.sdk.AppLovinSdk");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get Applovin clazz: error: " + e.getMessage());
        }

        if (classOfApplovin != null) {

            try {
                Method method = classOfApplovin.getMethod("getInstance", Context.class);
                // getInstance receives the Context passed to this constructor, so the check is
                // made on the instance for that context.
                Object sdk = method.invoke(null, context);

                Method isInitializedMethod = classOfApplovin.getMethod("isInitialized");
                Boolean result = (Boolean) isInitializedMethod.invoke(sdk);

                // Comparing against Boolean.TRUE makes a null result count as Uninitialized
                // instead of throwing while unboxing.
                if (Boolean.TRUE.equals(result)) {
                    this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Initialized;
                } else {
                    this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Uninitialized;
                }

                // VERSION is read after the status is set, so a failure here is caught below and
                // overwrites it. For example, if isInitialized returns true but there is no
                // VERSION field, the item ends as Uninitialized with no version.
                Field field = classOfApplovin.getField("VERSION");
                // VERSION is static, so the object argument to get is ignored.
                this.sdkVersion = (String) field.get(classOfApplovin);
            } catch (Exception e) {
                this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Uninitialized;
            }
        } else {
            this.sdkStatus = Yodo1MasDebuggerIntegrationItem.SdkStatus.Null;
        }
    }

    public Yodo1MasDebuggerIntegrationItemApplovin(Parcel dest) {
        super(dest);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemApplovin> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemApplovin>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemApplovin createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemApplovin(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemApplovin[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemApplovin[size];
        }
    };
}
