/*
 * Holds one permission row of the debugger's network detail and lets it travel in a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: name,
 * permission, then isCheck. CREATOR is how Android rebuilds the row from that Parcel.
 */
package com.drateno.mas.debugger.integration.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission a network needs: its short name, the Android permission, and whether the app's
 * manifest requests it (set by Yodo1MasDebuggerIntegrationItem).
 */
public class Yodo1MasDebuggerIntegrationItemPermission implements Parcelable {
    public final String name;
    public final String permission;
    /**
     * This is false when the row is built from the public constructor, and stays false until the
     * manifest check sets it.
     */
    public boolean isCheck;

    public Yodo1MasDebuggerIntegrationItemPermission(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    /**
     * The reads must match writeToParcel's order exactly. Reading permission before name would
     * swap the two texts.
     */
    protected Yodo1MasDebuggerIntegrationItemPermission(Parcel in) {
        name = in.readString();
        permission = in.readString();
        // Any nonzero int reads back as true; writeToParcel only ever writes 1 or 0.
        isCheck = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(permission);
        // A Parcel has no boolean writer used here, so the flag travels as an int: 1 for true, 0
        // for false.
        dest.writeInt(isCheck ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // The row holds no file descriptors, so it reports no special contents.
        return 0;
    }

    public static final Creator<Yodo1MasDebuggerIntegrationItemPermission> CREATOR = new Creator<Yodo1MasDebuggerIntegrationItemPermission>() {
        @Override
        public Yodo1MasDebuggerIntegrationItemPermission createFromParcel(Parcel in) {
            return new Yodo1MasDebuggerIntegrationItemPermission(in);
        }

        @Override
        public Yodo1MasDebuggerIntegrationItemPermission[] newArray(int size) {
            return new Yodo1MasDebuggerIntegrationItemPermission[size];
        }
    };
}
