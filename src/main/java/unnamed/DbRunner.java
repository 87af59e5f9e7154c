package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function1;

/** Another name of CoroutineUtils. */
public final class DbRunner extends CoroutineUtils {

    private DbRunner() {}

    public static Object run(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return performBlocking(db, readOnly, inTransaction, block);
    }
}
