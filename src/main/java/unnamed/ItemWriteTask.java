/*
 * Turns the day-to-count map into MemoriesDay rows and the new files into id/etag/dayId keys.
 * Then, in one write transaction, it reads the stored keys of the same days, deletes them for kind
 * 0, and inserts the files and the days. The result compares the stored keys with the new ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.collections.CollectionsKt;

/**
 * Stores the Memories file rows (items, FileEntry) of some days together with those days' counts
 * (map, day to count), in a transaction. Kind 0 (an update) first drops the stored files of those
 * days, so files that left a day go; kind 1 (a first fill) only adds. Returns whether the stored
 * files changed.
 */
public final class ItemWriteTask implements Callable<Object> {
    public final int kind;
    public MediaLibraryRepository repo;
    public ArrayList items;
    public HashMap map;

    public ItemWriteTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        MediaDao dao = this.repo.dao;
        ArrayList days = new ArrayList();
        for (Object day : this.map.keySet()) {
            days.add(new MemoriesDay((Integer) day, (Integer) this.map.get(day)));
        }
        // Keys join id, etag and dayId with slashes, the same shape the SELECT builds, so the two
        // sets compare directly.
        Set<String> after = new HashSet<>();
        for (Object item : this.items) {
            after.add(((FileEntry) item).id + "/" + ((FileEntry) item).etag + "/" + ((FileEntry) item).dayId);
        }
        // The block is not read-only and runs in a transaction, so the delete and both inserts are
        // applied together.
        return DBUtil.performBlocking(dao.database, false, true, (SQLiteConnection db) -> {
            Set<String> before = new HashSet<>();
            // Days go in chunks of 500, which keeps each IN list's bound parameters within
            // SQLite's per-statement limit.
            for (List chunk : (List<List>) CollectionsKt.chunked(this.map.keySet(), 500)) {
                StringBuilder sql = new StringBuilder("SELECT id, etag, dayId FROM memories_file WHERE dayId IN (");
                StringUtil.appendPlaceholders(sql, chunk.size());
                try (SQLiteStatement s = db.prepare(sql.append(")").toString())) {
                    for (int i = 0; i < chunk.size(); i++) {
                        s.bindLong(i + 1, ((Number) chunk.get(i)).longValue());
                    }
                    while (s.step()) {
                        before.add(s.getText(0) + "/" + s.getText(1) + "/" + s.getLong(2));
                    }
                }
                // The SELECT runs before the DELETE of the same chunk; in the other order, before
                // would stay empty and every update would report a change.
                if (this.kind == 0) {
                    StringBuilder delete = new StringBuilder("DELETE FROM memories_file WHERE dayId IN (");
                    StringUtil.appendPlaceholders(delete, chunk.size());
                    try (SQLiteStatement s = db.prepare(delete.append(")").toString())) {
                        for (int i = 0; i < chunk.size(); i++) {
                            s.bindLong(i + 1, ((Number) chunk.get(i)).longValue());
                        }
                        s.step();
                    }
                }
            }
            dao.memoriesFileInsert.insert(db, (Iterable) this.items);
            dao.memoriesDayInsert.insert(db, (Iterable) days);
            // Example: day 5 stored a/e1/5 and b/e2/5, and the new items hold only a/e1/5. Kind 0
            // returns true, because the sets differ once b has left. Kind 1 returns false, because
            // every new key was already stored.
            return this.kind == 0 ? !before.equals(after) : !before.containsAll(after);
        });
    }
}
