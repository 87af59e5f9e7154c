/*
 * Stores the outcome of a Memories check. The day counts are inserted and the removed days deleted
 * from both Memories tables inside one blocking write on the database. After that the sync state
 * is rebuilt from the stored row, or from the cached one when none is stored, and it is saved and
 * cached. Null fields fall back to the state's current values.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Stores what a Memories check found, in one transaction: the day counts (day to count), the
 * removal of the days that are gone with their files, and the state's Memories fields: version,
 * supported, dirty and the number of dated files (count). A null leaves that field as it was.
 */
public final class SaveStateTask implements Runnable {
    public MediaLibraryRepository repo;
    public String memoriesVersion;
    public LinkedHashMap dayCounts;
    public Set removedDayIds;
    public Boolean memoriesSupported;
    public Boolean dirty;
    public Integer count;

    @Override
    public final void run() {
        MediaDao dao = this.repo.dao;
        // Turns each day and count pair into a row, in the map's insertion order.
        ArrayList days = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.dayCounts.entrySet()) {
            days.add(new MemoriesDay((Integer) entry.getKey(), (Integer) entry.getValue()));
        }
        // Ids are deleted in chunks of 500 to bound the placeholders per statement; 1200 removed
        // days give chunks of 500, 500 and 200, each deleted from both tables, so six DELETEs run.
        List<List> removed = CollectionsKt.chunked(this.removedDayIds, 500);
        DBUtil.performBlocking(dao.database, false, true, (SQLiteConnection db) -> {
            dao.memoriesDayInsert.insert(db, (Iterable) days);
            for (List chunk : removed) {
                for (String table : new String[]{"memories_day", "memories_file"}) {
                    // Table names come only from the fixed array, while the ids are bound as
                    // parameters.
                    StringBuilder sql = new StringBuilder("DELETE FROM " + table + " WHERE dayId IN (");
                    StringUtil.appendPlaceholders(sql, chunk.size());
                    try (SQLiteStatement s = db.prepare(sql.append(")").toString())) {
                        for (int i = 0; i < chunk.size(); i++) {
                            // SQLite parameters are numbered from 1, so chunk element i binds to
                            // index i + 1; each id must be a Number.
                            s.bindLong(i + 1, ((Number) chunk.get(i)).longValue());
                        }
                        s.step();
                    }
                }
            }
            return Unit.INSTANCE;
        });
        SyncState state = this.repo.getCachedState();
        // The stored row wins over the cached state, which serves only when nothing is stored yet.
        SyncState stored = dao.getSyncState();
        if (stored != null) {
            state = stored;
        }
        // The value read from preferences becomes the memoriesSyncedAt time of the new state.
        long now = ((Number) this.repo.preferences.get()).longValue();
        // Mask 2431 replaces dirty, memoriesVersion, memoriesSupported, memoriesSyncedAt and memoriesDated.
        SyncState next = SyncState.copy(state, 0L, 0L, 0L, 0L,
                this.dirty != null ? this.dirty : state.dirty, null, this.memoriesVersion,
                this.memoriesSupported != null ? this.memoriesSupported : state.memoriesSupported, false, now,
                this.count != null ? this.count : state.memoriesDated, 2431);
        dao.saveSyncState(next);
        // The cache is updated only after the save, so it matches what was written.
        this.repo.cachedState = next;
    }
}
