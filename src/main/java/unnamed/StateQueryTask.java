/*
 * Reads through repo's dao, and repo must be set before call. Kinds 0 and the default use the
 * dao's sync-state methods, and kinds 2 and 3 run an EXISTS query through exists.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Reads of the library state, run in a transaction. 0: the stored state row, or a new initial one
 * that is stored at once (so its collection id stays); 2: whether there are tombstones; 3: whether
 * media rows exist that Memories has not described; 4: whether the state is marked dirty.
 */
public final class StateQueryTask implements Callable<Object> {
    public final int kind;
    public MediaLibraryRepository repo;

    public StateQueryTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        MediaDao dao = this.repo.dao;
        // Kind 1 and any other value not listed fall to the default case and return the dirty
        // flag.
        switch (this.kind) {
            case 0: {
                SyncState state = dao.getSyncState();
                // The new initial state is saved at once, so the next read returns the same row
                // instead of another new one.
                if (state == null) {
                    state = SyncState.initial();
                    dao.saveSyncState(state);
                }
                return state;
            }
            case 2:
                return exists("SELECT EXISTS(SELECT 1 FROM deleted)");
            case 3:
                return exists("SELECT EXISTS(SELECT 1 FROM media WHERE id NOT IN (SELECT id FROM memories_file))");
            default: {
                SyncState state = dao.getSyncState();
                // With no stored state, the answer is not dirty.
                return state != null && state.dirty;
            }
        }
    }

    private Boolean exists(String sql) {
        // Room's arguments here ask for a read-only connection, and this call does not wrap the
        // query in a transaction.
        return (Boolean) DBUtil.performBlocking(this.repo.dao.database, true, false, (SQLiteConnection db) -> {
            try (SQLiteStatement s = db.prepare(sql)) {
                // EXISTS always yields one row holding 0 or 1; the step check also gives false if
                // no row comes back.
                return s.step() && s.getBoolean(0);
            }
        });
    }
}
