/*
 * Passes a batch insert to one of the DAO's insert adapters on the given connection, chosen by
 * kind, and always returns Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Inserts rows: 2 album_item (MediaRow), 3 person_item (PersonAlbumLink), 5 person (PersonRow). */
public final class BatchInsertTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public MediaDao dao;
    public List items;

    public BatchInsertTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        switch (this.kind) {
            case 2:
                this.dao.albumItemInsert.insert(db, (Iterable) this.items);
                break;
            case 3:
                this.dao.personItemInsert.insert(db, (Iterable) this.items);
                break;
            // Any kind other than 2 or 3 falls through to the person insert, so an unexpected kind
            // writes to person.
            default:
                this.dao.personInsert.insert(db, (Iterable) this.items);
        }
        return Unit.INSTANCE;
    }
}
