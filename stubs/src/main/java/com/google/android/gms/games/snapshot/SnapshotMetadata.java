package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Play Games saved game's description: its name.
 */
public class SnapshotMetadata implements Parcelable {
    private final String uniqueName;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the name; Play Games' metadata parcels many more fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
    }
}
