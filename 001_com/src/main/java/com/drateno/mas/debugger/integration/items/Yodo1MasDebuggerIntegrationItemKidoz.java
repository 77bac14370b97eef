/*
 * Describes the Kidoz integration for the debugger: its display name, MAS and AppLovin adapter
 * class names (null for AdMob and IronSource), and SDK state read by reflection. It does not
 * override permissions(), so it reports the base list unchanged. The Context constructor sets Null
 * when the Kidoz class is missing. Otherwise it derives the status and the version in two
 * independent try blocks. The Parcel constructor and CREATOR rebuild an item through the base
 * class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public class Yodo1MasDebuggerIntegrationItemKidoz extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Android calls this to recreate items from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemKidoz> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemKidoz>() {

        @Override
        public Yodo1MasDebuggerIntegrationItemKidoz createFromParcel(Parcel source) {
            return new Yodo1MasDebuggerIntegrationItemKidoz(source);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemKidoz[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemKidoz[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemKidoz(Parcel in) {
        super(in);
    }

    @Override
    public String getNetworkName() {
        return "Kidoz";
    }

    @Override
    public String adapterNameOfDrateno() {
        return "com.drateno.mas.mediation.kidoz.Yodo1MasKidozAdapter";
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
    public String adapterNameOfApplovin() {
        return "com.applovin.mediation.adapters.KidozMediationAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemKidoz(Context context) {
        super(context);

        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.kidoz.sdk.api.Kidoz");
        } catch (Exception e) {
            // A missing class is only printed as a stack trace rather than logged through
            // Yodo1MasLog. clazz stays null, so the status becomes Null.
            e.printStackTrace();
        }
        if (clazz != null) {
            try {
                Method method = clazz.getMethod("isInitialised");
                Object result = method.invoke(null);
                Boolean boolean_ = (Boolean) result;
                // A null or false result, a non-Boolean result that fails the cast, or any
                // reflection error all yield Uninitialized.
                if (Boolean.TRUE.equals(boolean_)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                this.sdkStatus = SdkStatus.Uninitialized;
            }
            // Version failures are swallowed without logging and do not change the status chosen
            // above.
            try {
                Method method = clazz.getMethod("getSDKVersion");
                Object result = method.invoke(null);
                this.sdkVersion = (String) result;
            } catch (Exception ignored) {
            }
        } else {
            this.sdkStatus = SdkStatus.Null;
        }
    }
}
