/*
 * Checks at run time whether an ad network's SDK and its mediation adapters are present, and
 * carries the result as a Parcelable so it can be passed between screens. The constructor first
 * compares the app's declared permissions with permissions(). It then takes the class named by
 * each of the four adapterNameOf methods and loads it by reflection, recording a status and, where
 * it can, a version. Subclasses supply the names, the network name and the permission list, and
 * they set sdkStatus and sdkVersion themselves, often through getSDKVersion. The static list
 * builders create one subclass instance per network, so every check runs while a list is being
 * built.
 */
package com.drateno.mas.debugger.integration.items;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Yodo1MasDebuggerIntegrationItem implements Parcelable {
    public static final String TAG = "[Yodo1MasDebuggerIntegrationItem]";

    /**
     * The base constructor never assigns this, so each subclass must set it before the item is
     * parcelled, because writeToParcel calls name() on it.
     */
    public enum SdkStatus {
        Null,
        Uninitialized,
        Initialized
    }

    /**
     * None means no adapter class name was given. Null means a name was given but loading failed,
     * or for Drateno instantiation failed. Pass means the class loaded; the version may still be
     * null.
     */
    public enum AdapterStatus {
        None,
        Null,
        Pass
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings in a fixed order, with enums written as their names, and then the
     * permissions array. The Parcel constructor reads them back in exactly this order, so a new
     * field must be added at the same position in both. isCheckPermissions is not written, so a
     * rebuilt item holds its initial value, true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sdkVersion);
        dest.writeString(sdkStatus.name());
        dest.writeString(adapterVersionOfDrateno);
        dest.writeString(adapterStatusOfDrateno.name());
        dest.writeString(adapterVersionOfApplovin);
        dest.writeString(adapterStatusOfApplovin.name());
        dest.writeString(adapterVersionOfAdMob);
        dest.writeString(adapterStatusOfAdMob.name());
        dest.writeString(adapterVersionOfIronSource);
        dest.writeString(adapterStatusOfIronSource.name());
        Yodo1MasDebuggerIntegrationItemPermission[] array = new Yodo1MasDebuggerIntegrationItemPermission[this.permissions.size()];
        dest.writeParcelableArray(this.permissions.toArray(array), 0);
    }

    /**
     * Rebuilds the fields without rerunning any reflection check. valueOf needs each status string
     * to be an exact constant name. The array is read with the permission class's loader so that
     * its CREATOR can be found.
     */
    protected Yodo1MasDebuggerIntegrationItem(Parcel in) {
        sdkVersion = in.readString();
        sdkStatus = SdkStatus.valueOf(in.readString());
        adapterVersionOfDrateno = in.readString();
        adapterStatusOfDrateno = AdapterStatus.valueOf(in.readString());
        adapterVersionOfApplovin = in.readString();
        adapterStatusOfApplovin = AdapterStatus.valueOf(in.readString());
        adapterVersionOfAdMob = in.readString();
        adapterStatusOfAdMob = AdapterStatus.valueOf(in.readString());
        adapterVersionOfIronSource = in.readString();
        adapterStatusOfIronSource = AdapterStatus.valueOf(in.readString());
        Parcelable[] parcelables = in.readParcelableArray(Yodo1MasDebuggerIntegrationItemPermission.class.getClassLoader());
        permissions = new ArrayList<>();
        for (Parcelable parcelable : parcelables) {
            permissions.add((Yodo1MasDebuggerIntegrationItemPermission) parcelable);
        }
    }

    /**
     * Each subclass declares its own CREATOR, so an item read back keeps its subclass and its
     * overrides.
     */
    public static final Creator<Yodo1MasDebuggerIntegrationItem> CREATOR = new Creator<Yodo1MasDebuggerIntegrationItem>() {
        @Override
        public Yodo1MasDebuggerIntegrationItem createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItem(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItem[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItem[size];
        }
    };

    public SdkStatus sdkStatus;
    public String sdkVersion;
    public String adapterVersionOfDrateno;
    public String adapterVersionOfApplovin;
    public String adapterVersionOfAdMob;
    public String adapterVersionOfIronSource;

    public AdapterStatus adapterStatusOfDrateno;
    public AdapterStatus adapterStatusOfApplovin;
    public AdapterStatus adapterStatusOfAdMob;
    public AdapterStatus adapterStatusOfIronSource;

    /**
     * Becomes false as soon as one permission from permissions() is missing from the app's
     * requested list. It stays true if the package lookup throws.
     */
    public boolean isCheckPermissions = true;
    public List<Yodo1MasDebuggerIntegrationItemPermission> permissions;

    /**
     * The base constructor calls overridable methods, namely permissions() and the adapterNameOf
     * methods. Their overrides therefore run before the subclass constructor body, so they must
     * not depend on fields of the subclass.
     */
    public Yodo1MasDebuggerIntegrationItem(Context context) {
        String adapterName;

        permissions = permissions();

        try {
            // With GET_PERMISSIONS, requestedPermissions is filled from the manifest's requested
            // permissions. If that array is null, Arrays.asList throws, the catch prints the
            // error, and every isCheck keeps its previous value.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info != null) {
                List<String> requestedPermissions = Arrays.asList(info.requestedPermissions);
                if (permissions != null) {
                    for (Yodo1MasDebuggerIntegrationItemPermission data : permissions) {
                        // Example: the list holds INTERNET and ACCESS_NETWORK_STATE, but the app
                        // requests only INTERNET. INTERNET gets isCheck true, ACCESS_NETWORK_STATE
                        // gets false, and isCheckPermissions becomes false.
                        if (requestedPermissions.contains(data.permission)) {
                            data.isCheck = true;
                        } else {
                            data.isCheck = false;
                            isCheckPermissions = false;
                        }
                    }
                } else {
                    isCheckPermissions = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Drateno adapter is instantiated and cast to read its mediation version. Only the three
        // listed exceptions map to Null. A failed cast or a constructor error is not caught here.
        adapterName = adapterNameOfDrateno();
        // A null or empty name means the network has no such adapter. The status becomes None and
        // the version stays null.
        if (adapterName != null && adapterName.length() > 0) {
            Object adapterObj = null;
            try {
                adapterObj = Class.forName(adapterName).newInstance();
                adapterStatusOfDrateno = AdapterStatus.Pass;
                adapterVersionOfDrateno = ((Yodo1MasAdapterBase) adapterObj).getMediationVersion();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                adapterStatusOfDrateno = AdapterStatus.Null;
                e.printStackTrace();
            }
        } else {
            adapterStatusOfDrateno = AdapterStatus.None;
        }

        adapterName = adapterNameOfApplovin();
        if (adapterName != null && adapterName.length() > 0) {
            Class<?> adapterClazz = null;
            try {
                // Any failure to load the class, including an error in its static initializer,
                // leaves adapterClazz null, which maps to Null below.
                adapterClazz = Class.forName(adapterName);
            } catch (ExceptionInInitializerError | Exception e) {
                e.printStackTrace();
            }
            if (adapterClazz != null) {
                // Pass is set before the version is read. If creating the SDK instance or calling
                // getAdapterVersion fails, the status stays Pass and the version stays null.
                adapterStatusOfApplovin = AdapterStatus.Pass;
                try {
                    Class<?> sdkClazz = Class.forName("com.applovin.sdk.AppLovinSdk");
                    Object sdkObj = sdkClazz.getMethod("getInstance", Context.class).invoke(null, context);
                    // The adapter's constructor takes the SDK singleton, which is fetched through
                    // the static getInstance(Context).
                    Object adapterObj = adapterClazz.getConstructor(sdkClazz).newInstance(sdkObj);
                    Method method = adapterClazz.getMethod("getAdapterVersion");
                    adapterVersionOfApplovin = (String) method.invoke(adapterObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapterStatusOfApplovin = AdapterStatus.Null;
            }
        } else {
            adapterStatusOfApplovin = AdapterStatus.None;
        }

        adapterName = adapterNameOfAdMob();
        if (adapterName != null && adapterName.length() > 0) {
            Class<?> adapterClazz = null;
            try {
                // Only Exception is caught here. An Error thrown while loading the class, such as
                // a failing static initializer, is not caught.
                adapterClazz = Class.forName(adapterName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapterClazz != null) {
                adapterStatusOfAdMob = AdapterStatus.Pass;
                try {
                    // Uses the no-argument constructor. The version is the toString of whatever
                    // getVersionInfo returns, and a null result leaves the version null.
                    Object adapterObj = adapterClazz.newInstance();
                    Method method = adapterClazz.getMethod("getVersionInfo");
                    Object o = method.invoke(adapterObj);
                    if (o != null) {
                        adapterVersionOfAdMob = o.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapterStatusOfAdMob = AdapterStatus.Null;
            }
        } else {
            adapterStatusOfAdMob = AdapterStatus.None;
        }

        adapterName = adapterNameOfIronSource();
        if (adapterName != null && adapterName.length() > 0) {
            Class<?> adapterClazz = null;
            try {
                adapterClazz = Class.forName(adapterName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapterClazz != null) {
                adapterStatusOfIronSource = AdapterStatus.Pass;
                try {
                    // invoke is called with a null receiver, so getAdapterSDKVersion must be a
                    // static method.
                    Method method = adapterClazz.getMethod("getAdapterSDKVersion");
                    adapterVersionOfIronSource = (String) method.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapterStatusOfIronSource = AdapterStatus.Null;
            }
        } else {
            adapterStatusOfIronSource = AdapterStatus.None;
        }

    }

    /**
     * The base defaults return null. A null adapter name gives the status None, and the detail
     * screen then leaves that row out.
     */
    public String getNetworkName() {
        return null;
    }

    public String adapterNameOfDrateno() {
        return null;
    }

    public String adapterNameOfApplovin() {
        return null;
    }

    public String adapterNameOfAdMob() {
        return null;
    }

    public String adapterNameOfIronSource() {
        return null;
    }

    /**
     * The base list holds only INTERNET. Subclasses call super and add to it, so every permission
     * list starts with INTERNET.
     */
    public ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions() {
        ArrayList<Yodo1MasDebuggerIntegrationItemPermission> permissions = new ArrayList<>();
        permissions.add(new Yodo1MasDebuggerIntegrationItemPermission("INTERNET", "android.permission.INTERNET"));
        return permissions;
    }

    /**
     * Each call builds new items, so every call reruns all the checks. List order is the display
     * order. Both googleNetworks and liteNetworks use only networks that this full list also
     * includes.
     */
    public static List<Yodo1MasDebuggerIntegrationItem> fullNetworks(Context context) {
        List<Yodo1MasDebuggerIntegrationItem> items = new ArrayList<>();
        items.add(new Yodo1MasDebuggerIntegrationItemAdMob(context));
        items.add(new Yodo1MasDebuggerIntegrationItemApplovin(context));
        items.add(new Yodo1MasDebuggerIntegrationItemFacebook(context));
        items.add(new Yodo1MasDebuggerIntegrationItemFyber(context));
        items.add(new Yodo1MasDebuggerIntegrationItemInMob(context));
        items.add(new Yodo1MasDebuggerIntegrationItemIronSource(context));
        items.add(new Yodo1MasDebuggerIntegrationItemMintegral(context));
        items.add(new Yodo1MasDebuggerIntegrationItemMyTarget(context));
        items.add(new Yodo1MasDebuggerIntegrationItemPangle(context));
        items.add(new Yodo1MasDebuggerIntegrationItemUnityAds(context));
        items.add(new Yodo1MasDebuggerIntegrationItemVungle(context));
        items.add(new Yodo1MasDebuggerIntegrationItemYandex(context));
        items.add(new Yodo1MasDebuggerIntegrationItemDrateno(context));
        return items;
    }

    public static List<Yodo1MasDebuggerIntegrationItem> googleNetworks(Context context) {
        List<Yodo1MasDebuggerIntegrationItem> items = new ArrayList<>();
        items.add(new Yodo1MasDebuggerIntegrationItemAdMob(context));
        items.add(new Yodo1MasDebuggerIntegrationItemIronSource(context));
        items.add(new Yodo1MasDebuggerIntegrationItemInMob(context));
        items.add(new Yodo1MasDebuggerIntegrationItemUnityAds(context));
        items.add(new Yodo1MasDebuggerIntegrationItemVungle(context));
        items.add(new Yodo1MasDebuggerIntegrationItemDrateno(context));
        return items;
    }

    public static List<Yodo1MasDebuggerIntegrationItem> liteNetworks(Context context) {
        List<Yodo1MasDebuggerIntegrationItem> items = new ArrayList<>();
        items.add(new Yodo1MasDebuggerIntegrationItemAdMob(context));
        items.add(new Yodo1MasDebuggerIntegrationItemApplovin(context));
        items.add(new Yodo1MasDebuggerIntegrationItemIronSource(context));
        items.add(new Yodo1MasDebuggerIntegrationItemMintegral(context));
        items.add(new Yodo1MasDebuggerIntegrationItemUnityAds(context));
        items.add(new Yodo1MasDebuggerIntegrationItemDrateno(context));
        return items;
    }

    /**
     * getField finds only public fields. For a static field, the object passed to get is ignored.
     * Any failure, including a value that is not a String, prints the error and returns null.
     */
    String getSDKVersion(String sdkClass, String versionName) {
        try {
            Class<?> clazz = Class.forName(sdkClass);
            Field field = clazz.getField(versionName);
            field.setAccessible(true);
            return (String) field.get(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
