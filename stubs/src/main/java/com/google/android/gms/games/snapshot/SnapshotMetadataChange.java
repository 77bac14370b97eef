package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a change to a Play Games saved game's description (none here).
 */
public class SnapshotMetadataChange {

    public static class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
