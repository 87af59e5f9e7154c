/*
 * A Room connection block that reads one page of deleted ids using keyset paging; the caller sets
 * since, pageToken and pageSize first.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** One page of tombstoned ids newer than generation since, in id order, continuing after pageToken. */
public final class DeletedPageQuery implements Function1<SQLiteConnection, Object> {
    public long since;
    public String pageToken;
    public int pageSize;

    @Override
    public final Object invoke(SQLiteConnection db) {
        // Each next page starts after the last id returned, so if a page ended with id m5, passing
        // m5 returns the ids after it. A page shorter than pageSize is the last one.
        try (SQLiteStatement s = db.prepare("SELECT id FROM deleted WHERE generation > ? AND id > ? ORDER BY id LIMIT ?")) {
            s.bindLong(1, this.since);
            s.bindText(2, this.pageToken);
            s.bindLong(3, this.pageSize);
            ArrayList ids = new ArrayList();
            while (s.step()) {
                ids.add(s.getText(0));
            }
            return ids;
        }
    }
}
