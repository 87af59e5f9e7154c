/*
 * Runs all per-id updates on one write connection inside a transaction and ORs together whether
 * each UPDATE actually modified a row. For every checked id, it first decides whether to touch the
 * row at all. It then steps one UPDATE and reads changes() on the same connection.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stores the phone copies matched to media rows, in a transaction: map gives media id to content
 * uri; ids are the checked media ids, whose stored uri is cleared unless map names one or the id
 * is among items (copies kept without a new check). Returns whether a stored uri changed.
 */
public final class UpdateRecordsTask implements Callable<Object> {
    public MediaLibraryRepository repo;
    public Map map;
    public HashSet ids;
    public ArrayList items;

    @Override
    public final Object call() {
        // The arguments false and true ask Room for a writable connection with the block run
        // inside a transaction. The lambda's Boolean becomes call's result, so an empty ids set
        // returns false without running any statement.
        return DBUtil.performBlocking(this.repo.dao.database, false, true, (SQLiteConnection db) -> {
            boolean changed = false;
            for (Object id : this.ids) {
                String uri = (String) this.map.get(id);
                if (uri == null && this.items.contains(id)) {
                    continue;
                }
                // IS NOT matches only when the stored value differs, and it also compares NULLs.
                // Writing the uri that is already stored, or clearing an already null uri,
                // therefore matches no row and leaves changes() at 0.
                try (SQLiteStatement s = db.prepare("UPDATE media SET mediaStoreUri = ? WHERE id = ? "
                        + "AND mediaStoreUri IS NOT ?")) {
                    if (uri == null) {
                        s.bindNull(1);
                        s.bindNull(3);
                    } else {
                        s.bindText(1, uri);
                        s.bindText(3, uri);
                    }
                    // ids must hold Strings, or this cast throws.
                    s.bindText(2, (String) id);
                    s.step();
                }
                // changes() counts the rows modified by the most recent statement on this
                // connection, which is the UPDATE just stepped. It must be read before the next
                // id's UPDATE runs.
                try (SQLiteStatement s = db.prepare("SELECT changes()")) {
                    changed |= s.step() && s.getLong(0) > 0;
                }
            }
            return changed;
        });
    }
}
