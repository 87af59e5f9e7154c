/*
 * Reads every media row whose isFavorite column equals flag and turns each row into a media object
 * through StatementAdapter.readMedia.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** The media rows whose favourite flag equals flag. */
public final class FlagMediaQuery implements Function1<SQLiteConnection, Object> {
    public boolean flag;

    @Override
    public final Object invoke(SQLiteConnection db) {
        try (SQLiteStatement s = db.prepare("SELECT * FROM media WHERE isFavorite = ?")) {
            // The flag is bound to the single placeholder, at index 1.
            s.bindBoolean(1, this.flag);
            ArrayList rows = new ArrayList();
            while (s.step()) {
                rows.add(StatementAdapter.readMedia(s));
            }
            // When nothing matches, the result is an empty list and never null; the statement
            // closes as the try block exits.
            return rows;
        }
    }
}
