package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function1;

/** Another name of CoroutineUtils. */
public final class DatabaseCalls extends CoroutineUtils {

    private DatabaseCalls() {}

    public static Object perform(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return performBlocking(db, readOnly, inTransaction, block);
    }
}
