/*
 * A Room connection block that runs one of the DAO's insert adapters on the given connection. dao
 * must be set first, along with item or items according to kind.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Writes of MediaDao: 2 stores the sync state row (item), 6 upserts media rows (items). */
public final class DaoWriteTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public MediaDao dao;
    public Object item;
    public List items;

    public DaoWriteTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // Any kind other than 2 inserts the list in items, which must be set.
        if (this.kind == 2) {
            this.dao.syncStateInsert.insert(db, this.item);
        } else {
            this.dao.mediaInsert.insert(db, (Iterable) this.items);
        }
        return Unit.INSTANCE;
    }
}
