package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * An open helper for one SQLite database.
 */
public interface SqlOpenHelper extends SupportSQLiteOpenHelper {
}
