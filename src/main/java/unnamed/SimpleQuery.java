/*
 * Holds the read to run as kind and carries it out when invoked with a connection. Every statement
 * is opened with try-with-resources, so it is closed even when reading throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads without arguments: 7 every memories_file row, 9 every media row, 13 the number of media
 * rows matched to a phone copy, 14 the number of media rows, 17 every person.
 */
public final class SimpleQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public SimpleQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // Any kind other than 7, 9, 13 and 14 falls to the default and reads people, including 17.
        switch (this.kind) {
            case 7:
                try (SQLiteStatement s = db.prepare("SELECT * FROM memories_file")) {
                    return BatchDeleteTask.readFileEntries(s);
                }
            case 9:
                try (SQLiteStatement s = db.prepare("SELECT * FROM media")) {
                    ArrayList rows = new ArrayList();
                    // Each successful step is one row; a table with no rows gives an empty list,
                    // not null.
                    while (s.step()) {
                        rows.add(StatementAdapter.readMedia(s));
                    }
                    return rows;
                }
            case 13:
                // Only rows whose mediaStoreUri is set are counted.
                return count(db, "SELECT COUNT(*) FROM media WHERE mediaStoreUri IS NOT NULL");
            case 14:
                return count(db, "SELECT COUNT(*) FROM media");
            default:
                return readPeople(db);
        }
    }

    static Integer count(SQLiteConnection db, String sql) {
        try (SQLiteStatement s = db.prepare(sql)) {
            // The result of step is not checked, because COUNT(*) always returns exactly one row;
            // an empty table gives 0.
            s.step();
            return s.getInt(0);
        }
    }

    /**
     * Columns are read by position, so the order of the SELECT list must match the PersonRow
     * arguments.
     */
    static ArrayList readPeople(SQLiteConnection db) {
        try (SQLiteStatement s = db.prepare("SELECT id, name, count, timestamp FROM person")) {
            ArrayList rows = new ArrayList();
            while (s.step()) {
                rows.add(new PersonRow(s.getText(0), s.getText(1), s.getInt(2), s.getLong(3)));
            }
            return rows;
        }
    }
}
