/*
 * An immutable snapshot of the single sync row. Changes go through copy, which starts from an
 * existing state and replaces only the fields the caller selects, carrying id and collectionId
 * over as they are. initial builds the first row with id 1, zero counters and timestamps, no error
 * and no memories data.
 */
package unnamed;

import java.util.UUID;

/**
 * The library's one state row. generation grows by one with every change set the library takes;
 * the picker pages and deletions are relative to it. collectionId is made once with the row, so
 * it changes exactly when the library is wiped.
 */
public final class SyncState {
    public final int id;
    public final String collectionId;
    public final long generation;
    public final long lastAttemptAt;
    public final long lastFullSyncAt;
    public final long lastSyncedAt;
    public final boolean dirty;
    public final String lastError;
    public final String memoriesVersion;
    public final boolean memoriesSupported;
    public final boolean hasLocalDuplicates;
    public final long memoriesSyncedAt;
    public final int memoriesDated;

    public SyncState(int id, String collectionId, long generation, long lastAttemptAt, long lastFullSyncAt,
            long lastSyncedAt, boolean dirty, String lastError, String memoriesVersion, boolean memoriesSupported,
            boolean hasLocalDuplicates, long memoriesSyncedAt, int memoriesDated) {
        this.id = id;
        this.collectionId = collectionId;
        this.generation = generation;
        this.lastAttemptAt = lastAttemptAt;
        this.lastFullSyncAt = lastFullSyncAt;
        this.lastSyncedAt = lastSyncedAt;
        this.dirty = dirty;
        this.lastError = lastError;
        this.memoriesVersion = memoriesVersion;
        this.memoriesSupported = memoriesSupported;
        this.hasLocalDuplicates = hasLocalDuplicates;
        this.memoriesSyncedAt = memoriesSyncedAt;
        this.memoriesDated = memoriesDated;
    }

    /** The state of an empty library: generation 0, never synced, with a new collection id. */
    public static SyncState initial() {
        // Each call draws a new random UUID, so recreating the row after a wipe yields a different
        // collectionId.
        return new SyncState(1, UUID.randomUUID().toString(), 0L, 0L, 0L, 0L, false, null, null, false, false, 0L, 0);
    }

    /**
     * Copies the state with the fields whose bit is clear in mask replaced, in argument order: bit 2
     * generation, 3 lastAttemptAt, 4 lastFullSyncAt, 6 lastSyncedAt, 7 dirty, 8 lastError, 9
     * memoriesVersion, 10 memoriesSupported, 11 hasLocalDuplicates, 12 memoriesSyncedAt, 13
     * memoriesDated. id and collectionId never change.
     */
    public static SyncState copy(SyncState s, long generation, long lastAttemptAt, long lastFullSyncAt,
            long lastSyncedAt, boolean dirty, String lastError, String memoriesVersion, boolean memoriesSupported,
            boolean hasLocalDuplicates, long memoriesSyncedAt, int memoriesDated, int mask) {
        // Arguments whose bit is set are ignored, so callers may pass anything there. A mask of 0
        // replaces every field, and 16348 (all listed bits) keeps them all. 16216 clears bits 2
        // and 7, which replaces only generation and dirty. Bits 0, 1 and 5 are never read.
        return new SyncState(s.id, s.collectionId, (mask & (1 << 2)) != 0 ? s.generation : generation,
                (mask & (1 << 3)) != 0 ? s.lastAttemptAt : lastAttemptAt,
                (mask & (1 << 4)) != 0 ? s.lastFullSyncAt : lastFullSyncAt,
                (mask & (1 << 6)) != 0 ? s.lastSyncedAt : lastSyncedAt, (mask & (1 << 7)) != 0 ? s.dirty : dirty,
                (mask & (1 << 8)) != 0 ? s.lastError : lastError,
                (mask & (1 << 9)) != 0 ? s.memoriesVersion : memoriesVersion,
                (mask & (1 << 10)) != 0 ? s.memoriesSupported : memoriesSupported,
                (mask & (1 << 11)) != 0 ? s.hasLocalDuplicates : hasLocalDuplicates,
                (mask & (1 << 12)) != 0 ? s.memoriesSyncedAt : memoriesSyncedAt,
                (mask & (1 << 13)) != 0 ? s.memoriesDated : memoriesDated);
    }
}
