package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a Play Games saved game: its name and contents.
 */
public class Snapshot {
    private final String name;
    private final SnapshotContents contents;

    public Snapshot(String name, byte[] bytes) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
    }

    public String getUniqueName() {
        return name;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
