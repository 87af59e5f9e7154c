/*
 * A Room database base class whose executeInTransaction wraps runInTransaction, which commits only
 * if block returns without throwing.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** A Room database as the repository uses it: executeInTransaction runs a write block in one transaction. */
public abstract class Database extends RoomDatabase {
    public final void executeInTransaction(Runnable block) {
        runInTransaction(block);
    }
}
