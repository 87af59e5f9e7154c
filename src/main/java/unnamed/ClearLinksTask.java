/*
 * A database step run on an open connection. It passes all collected rows to the dao's
 * deletedInsert in one call and returns Unit to fulfil Function1.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stores tombstones (DeletedItem rows), replacing older ones of the same id. */
public final class ClearLinksTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public MediaDao dao;
    public List rows;

    public ClearLinksTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        this.dao.deletedInsert.insert(db, (Iterable) this.rows);
        return Unit.INSTANCE;
    }
}
