package unnamed;

import androidx.room.util.SQLiteConnectionUtil;

/** Connection helpers under short names. */
public final class we0 {
    private we0() {
    }

    /** The number of rows the last statement on db changed. */
    public static int s(rd1 db) {
        return SQLiteConnectionUtil.getTotalChangedRows(db.connection);
    }
}
