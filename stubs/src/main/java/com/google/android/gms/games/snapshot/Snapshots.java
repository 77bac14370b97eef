package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' older saved games: those of SnapshotsClient, which keeps one copy of
 * each, so they never conflict.
 */
public class Snapshots {
    public static class OpenSnapshotResult extends Result {
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            super(status);
            this.snapshot = snapshot;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public String getConflictId() {
            return null;
        }
    }

    private final SnapshotsClient snapshots = new SnapshotsClient();

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> task = snapshots.open(name, createIfNotFound, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
        if (!task.isSuccessful()) {
            return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null));
        }
        return new PendingResult<>(new OpenSnapshotResult(client.callStatus(), task.getResult().getData()));
    }

    /**
     * Ignores the conflict id and returns the given snapshot at once; Play Games resolves the
     * named conflict with that snapshot.
     */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        return new PendingResult<>(new OpenSnapshotResult(client.callStatus(), snapshot));
    }

    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        snapshots.commitAndClose(snapshot, change);
    }

    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        snapshots.discardAndClose(snapshot);
    }
}
