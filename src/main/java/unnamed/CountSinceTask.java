/*
 * Runs one COUNT query on a Room connection over the media rows whose dateTakenMillis is at least
 * since.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/** The number of media rows taken at or after since (ms). */
public final class CountSinceTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public long since;

    public CountSinceTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // COUNT(*) always yields exactly one row, so the result of step is not checked; rows with
        // a null date never count.
        try (SQLiteStatement s = db.prepare("SELECT COUNT(*) FROM media WHERE dateTakenMillis >= ?")) {
            s.bindLong(1, this.since);
            s.step();
            return s.getInt(0);
        }
    }
}
