package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play Games' saved games: each saved game's bytes by name, in memory.
 */
public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final Map<String, byte[]> saved = new ConcurrentHashMap<>();

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Never reports a conflict and ignores conflictPolicy, so DataOrConflict always holds data; in
     * the SDK a conflict can come back instead.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (!saved.containsKey(name) && !createIfNotFound) {
            return Task.forException(new FileNotFoundException(name));
        }
        byte[] bytes = saved.containsKey(name) ? saved.get(name) : new byte[0];
        return Task.forResult(new DataOrConflict<>(new Snapshot(name, bytes)));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        try {
            saved.put(snapshot.getUniqueName(), snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return Task.forException(e);
        }
        return Task.forResult(new SnapshotMetadata(snapshot.getUniqueName()));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }
}
