/*
 * Wraps an androidx.sqlite connection so that each statement it prepares comes back wrapped for
 * callers that use SupportSqliteStatement's method names.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

/** A database connection whose prepare(sql) gives a SupportSqliteStatement. */
public final class SupportSqliteDatabase {
    public final SQLiteConnection connection;

    public SupportSqliteDatabase(SQLiteConnection connection) {
        this.connection = connection;
    }

    public final SupportSqliteStatement prepare(String sql) {
        return new SupportSqliteStatement(this.connection.prepare(sql));
    }
}
