package unnamed;

import androidx.sqlite.SQLiteConnection;

/** A database connection under its short name: a(sql) prepares a statement. */
public final class rd1 {
    public final SQLiteConnection connection;

    public rd1(SQLiteConnection connection) {
        this.connection = connection;
    }

    public final zd1 a(String sql) {
        return new zd1(this.connection.prepare(sql));
    }
}
