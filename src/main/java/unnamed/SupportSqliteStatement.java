/*
 * Adapts androidx.sqlite's SQLiteStatement to older method names: getString and bindString map to
 * getText and bindText.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/** A prepared statement read with getString and bound with bindString(value, index). */
public final class SupportSqliteStatement {
    private final SQLiteStatement statement;

    public SupportSqliteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final void bindLong(int index, long value) {
        this.statement.bindLong(index, value);
    }

    public final void bindString(String value, int index) {
        // The argument order is swapped relative to bindText. Bind indexes start at 1, while
        // column indexes for reading start at 0.
        this.statement.bindText(index, value);
    }

    public final boolean step() {
        // True while a row is available, and false once the statement has finished.
        return this.statement.step();
    }

    public final String getString(int index) {
        return this.statement.getText(index);
    }

    public final long getLong(int index) {
        return this.statement.getLong(index);
    }

    public final boolean isNull(int index) {
        return this.statement.isNull(index);
    }

    public final void close() {
        this.statement.close();
    }
}
