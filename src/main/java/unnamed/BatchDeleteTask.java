/*
 * Runs one prepared statement on a Room connection. invoke binds every id as text, then, by kind,
 * collects media rows through StatementAdapter, collects memories_file rows as FileEntry objects,
 * or steps once and returns Unit. The statement is closed by try-with-resources on every path,
 * including exceptions.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs sql with ids bound to its placeholders in order. Kind 7 returns the media rows it selects,
 * kind 10 the memories_file rows; the other kinds (deletes) return Unit.
 */
public final class BatchDeleteTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public String sql;
    public List ids;

    public BatchDeleteTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        try (SQLiteStatement s = db.prepare(this.sql)) {
            // Ids bind to placeholders 1, 2, 3 and so on in list order, so sql needs one
            // placeholder per id.
            int index = 1;
            for (Object id : this.ids) {
                s.bindText(index++, (String) id);
            }
            switch (this.kind) {
                case 7: {
                    ArrayList rows = new ArrayList();
                    while (s.step()) {
                        rows.add(StatementAdapter.readMedia(s));
                    }
                    return rows;
                }
                case 10:
                    return readFileEntries(s);
                default:
                    // One step runs a statement that returns no rows.
                    s.step();
                    return Unit.INSTANCE;
            }
        }
    }

    static ArrayList readFileEntries(SQLiteStatement s) {
        // Column positions are looked up by name once, before the loop, and a missing column
        // throws rather than reading the wrong one.
        int id = SQLiteStatementUtil.getColumnIndexOrThrow(s, "id");
        int etag = SQLiteStatementUtil.getColumnIndexOrThrow(s, "etag");
        int dayId = SQLiteStatementUtil.getColumnIndexOrThrow(s, "dayId");
        int epoch = SQLiteStatementUtil.getColumnIndexOrThrow(s, "epochMillis");
        int width = SQLiteStatementUtil.getColumnIndexOrThrow(s, "width");
        int height = SQLiteStatementUtil.getColumnIndexOrThrow(s, "height");
        int liveId = SQLiteStatementUtil.getColumnIndexOrThrow(s, "liveId");
        int isVideo = SQLiteStatementUtil.getColumnIndexOrThrow(s, "isVideo");
        ArrayList rows = new ArrayList();
        while (s.step()) {
            // A NULL liveId stays null instead of being read as text.
            rows.add(new FileEntry(s.getText(id), s.getText(etag), s.getInt(dayId), s.getLong(epoch), s.getInt(width),
                    s.getInt(height), s.isNull(liveId) ? null : s.getText(liveId), s.getBoolean(isVideo)));
        }
        return rows;
    }
}
