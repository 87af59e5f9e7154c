/*
 * A Room connection block that runs one fixed read chosen by kind and returns its result as an
 * object. Each statement is closed when done. Any kind other than 15 and 19 reads the sync state
 * row.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Reads of MediaDao without arguments: 15 every album, 19 every person, 20 the sync state row or null. */
public final class DaoQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public DaoQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        switch (this.kind) {
            case 15:
                try (SQLiteStatement s = db.prepare("SELECT id, name, coverId FROM album")) {
                    ArrayList rows = new ArrayList();
                    while (s.step()) {
                        // coverId may be null in the table, so it is checked before reading; id
                        // and name are read as text without a check.
                        rows.add(new AlbumRow(s.getText(0), s.getText(1), s.isNull(2) ? null : s.getText(2)));
                    }
                    return rows;
                }
            case 19:
                // The people read is done in SimpleQuery, on the same connection.
                return SimpleQuery.readPeople(db);
            default:
                try (SQLiteStatement s = db.prepare("SELECT id, collectionId, generation, lastAttemptAt, lastFullSyncAt, "
                        + "lastSyncedAt, dirty, lastError, memoriesVersion, memoriesSupported, hasLocalDuplicates, "
                        + "memoriesSyncedAt, memoriesDated FROM sync_state WHERE id = 1")) {
                    // The table keeps a single row with id 1; until that row is first stored,
                    // callers get null.
                    if (!s.step()) {
                        return null;
                    }
                    // The column order in the SELECT must match these indexes. The nullable
                    // lastError and memoriesVersion are null-checked, the others are read
                    // directly, and the booleans come from integer columns.
                    return new SyncState(s.getInt(0), s.getText(1), s.getLong(2), s.getLong(3), s.getLong(4),
                            s.getLong(5), s.getBoolean(6), s.isNull(7) ? null : s.getText(7),
                            s.isNull(8) ? null : s.getText(8), s.getBoolean(9), s.getBoolean(10), s.getLong(11),
                            s.getInt(12));
                }
        }
    }
}
