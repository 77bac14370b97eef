/*
 * Reports myTarget's row in the MAS debugger's network list. The Context constructor works out
 * whether the SDK is in the build, along with its status and version. The overrides name the
 * network and the adapter class each mediation uses for it. The Parcel constructor and CREATOR
 * rebuild the row from its parcelled fields through the base class.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;

/**
 * Debugger entry for myTarget, mediated by Drateno and AppLovin. The SDK has no init state to
 * read, so its status follows MAS's init, as Yandex's does.
 */
public class Yodo1MasDebuggerIntegrationItemMyTarget extends Yodo1MasDebuggerIntegrationItem {

    /**
     * Restores the row as the base class parcelled it; no myTarget class is looked up again.
     */
    public Yodo1MasDebuggerIntegrationItemMyTarget(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Yodo1MasDebuggerIntegrationItemMyTarget> CREATOR = new Parcelable.Creator<Yodo1MasDebuggerIntegrationItemMyTarget>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemMyTarget createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemMyTarget(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemMyTarget[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemMyTarget[size];
        }
    };

    public Yodo1MasDebuggerIntegrationItemMyTarget(Context context) {
        super(context);
        try {
            // This only checks that the class is present. If myTarget's SDK is not in the build,
            // Class.forName throws and the catch below marks the row as Null.
            Class.forName("com.my.target.ads.MyTargetView");
            // Initialized or Uninitialized is read once, when the row is built, so a row made
            // before MAS finishes initialising keeps showing Uninitialized.
            sdkStatus = Yodo1MasHelper.getInstance().isInit() ? SdkStatus.Initialized : SdkStatus.Uninitialized;
            // The version comes from the VERSION member of myTarget's version class, through the
            // base's getSDKVersion.
            sdkVersion = getSDKVersion("com.my.target.common.MyTargetVersion", "VERSION");
        } catch (Exception e) {
            Yodo1MasLog.d(TAG, "Get myTarget clazz error: " + e.getMessage());
            // In this branch sdkVersion is not set here, so it keeps whatever the base constructor
            // gave it.
            sdkStatus = SdkStatus.Null;
        }
    }

    @Override
    public String getNetworkName() {
        return "myTarget";
    }

    @Override
    public String adapterNameOfApplovin() {
        // This is the class name used for the AppLovin mediation.
        return "com.applovin.mediation.adapters.MyTargetMediationAdapter";
    }

    @Override
    public String adapterNameOfDrateno() {
        // This is the class name used for Drateno's own mediation.
        return "com.drateno.mas.mediation.mytarget.Yodo1MasMyTargetAdapter";
    }
}
