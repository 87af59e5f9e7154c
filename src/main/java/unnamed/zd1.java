package unnamed;

import androidx.sqlite.SQLiteStatement;

/**
 * A prepared statement under its short names: i() steps, d(i) reads text, a(value, i) binds text,
 * m(i, value) binds a long.
 */
public final class zd1 implements SQLiteStatement {
    private final SQLiteStatement statement;

    public zd1(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final boolean i() {
        return this.statement.step();
    }

    public final String d(int index) {
        return this.statement.getText(index);
    }

    public final void a(String value, int index) {
        this.statement.bindText(index, value);
    }

    public final void m(int index, long value) {
        this.statement.bindLong(index, value);
    }

    @Override public void bindBlob(int index, byte[] value) { this.statement.bindBlob(index, value); }
    @Override public void bindDouble(int index, double value) { this.statement.bindDouble(index, value); }
    @Override public void bindLong(int index, long value) { this.statement.bindLong(index, value); }
    @Override public void bindText(int index, String value) { this.statement.bindText(index, value); }
    @Override public void bindNull(int index) { this.statement.bindNull(index); }
    @Override public byte[] getBlob(int index) { return this.statement.getBlob(index); }
    @Override public double getDouble(int index) { return this.statement.getDouble(index); }
    @Override public long getLong(int index) { return this.statement.getLong(index); }
    @Override public String getText(int index) { return this.statement.getText(index); }
    @Override public boolean isNull(int index) { return this.statement.isNull(index); }
    @Override public int getColumnCount() { return this.statement.getColumnCount(); }
    @Override public String getColumnName(int index) { return this.statement.getColumnName(index); }
    @Override public int getColumnType(int index) { return this.statement.getColumnType(index); }
    @Override public boolean step() { return this.statement.step(); }
    @Override public void reset() { this.statement.reset(); }
    @Override public void clearBindings() { this.statement.clearBindings(); }
    @Override public void close() { this.statement.close(); }
}
