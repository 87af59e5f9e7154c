/*
 * Writes a list of album rows through the DAO's album insert adapter on a connection it is handed,
 * as a function over a SQLite connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stores album rows (AlbumRow), replacing the stored row of the same id. */
public final class ReplaceAllTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public MediaDao dao;
    public List items;

    public ReplaceAllTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // dao and items must be set before invoke runs; an empty list inserts nothing.
        this.dao.albumInsert.insert(db, (Iterable) this.items);
        // Returns Unit because the Function1 contract needs a value even though nothing is
        // produced.
        return Unit.INSTANCE;
    }
}
