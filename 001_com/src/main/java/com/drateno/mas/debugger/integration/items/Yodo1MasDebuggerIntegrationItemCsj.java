/*
 * Describes the CSJ network for the integration debugger and probes its SDK by reflection at
 * construction. The Context constructor loads com.bytedance.sdk.openadsdk.TTAdSdk; if that fails,
 * the status is Null and no version is read. Otherwise two separate steps run. First, the static
 * isInitSuccess result sets Initialized or Uninitialized. Second, the SDK version is read from the
 * object returned by the static getAdManager. A failure in either step is logged and affects only
 * that step, so a version can still be shown when the status check failed. The Parcel constructor
 * and CREATOR rebuild the item through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Integration item for CSJ. Only the Drateno adapter name is set; the other mediation names are
 * null.
 */
public class Yodo1MasDebuggerIntegrationItemCsj extends Yodo1MasDebuggerIntegrationItem {

    @Override
    public String getNetworkName() {
        return "CSJ";
    }

    @Override
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        // No permissions are added; the base list is returned unchanged.
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> list = super.permissions();
        return list;
    }

    @Override
    public String adapterNameOfApplovin() {
        return null;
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
        return "com.drateno.mas.mediation.csj.Yodo1MasCsjAdapter";
    }

    public Yodo1MasDebuggerIntegrationItemCsj(Context context) {
        super(context);

        Class<?> clazzOfCsj = null;
        try {
            clazzOfCsj = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        } catch (Exception exception) {
            Yodo1MasLog.d(TAG, "Get CSJ clazz error: " + exception.getMessage());
        }

        if (clazzOfCsj != null) {

            try {
                Method method = clazzOfCsj.getMethod("isInitSuccess");
                Boolean result = (Boolean) method.invoke(null);
                // A null result and a false result both give Uninitialized.
                if (Boolean.TRUE.equals(result)) {
                    this.sdkStatus = SdkStatus.Initialized;
                } else {
                    this.sdkStatus = SdkStatus.Uninitialized;
                }
            } catch (Exception e) {
                Yodo1MasLog.d(TAG, "Get isInitSuccess error: " + e.getMessage());
                this.sdkStatus = SdkStatus.Uninitialized;
            }

        } else {
            this.sdkStatus = SdkStatus.Null;
        }

        // The version is read in a separate block, so its failure cannot change the status set
        // above.
        if (clazzOfCsj != null) {
            try {
                Method methodOfGetAdManager = clazzOfCsj.getMethod("getAdManager");
                Object admanagerObject = methodOfGetAdManager.invoke(null);

                // A null manager leaves sdkVersion unassigned here.
                if (admanagerObject != null) {

                    Class<?> classOfAdmanager = admanagerObject.getClass();
                    // getSDKVersion is looked up on the manager's runtime class, so any concrete
                    // type that getAdManager returns works, provided the method is public.
                    Method methodOfGetSDKVersion = classOfAdmanager.getMethod("getSDKVersion");
                    String version = (String) methodOfGetSDKVersion.invoke(admanagerObject);

                    this.sdkVersion = version;
                }

            } catch (Exception e) {
                Yodo1MasLog.d(TAG, "getSDKVersion error: " + e.getMessage());
            }
        }
    }

    public Yodo1MasDebuggerIntegrationItemCsj(Parcel dest) {
        super(dest);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemCsj> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemCsj>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemCsj createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemCsj(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemCsj[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemCsj[size];
        }
    };
}
