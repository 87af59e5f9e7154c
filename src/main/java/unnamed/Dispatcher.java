/*
 * Lets a Java lambda act as a Kotlin Function1 that takes a raw SQLite connection and hands apply
 * the SupportSqliteDatabase view of it.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * A Function1 written as apply(...): a database connection handed to invoke reaches apply as a
 * SupportSqliteDatabase.
 */
public interface Dispatcher extends Function1<Object, Object> {
    Object apply(Object input);

    @Override
    default Object invoke(Object input) {
        // Any other input passes through unchanged, and so does null, since instanceof is false
        // for null.
        return apply(input instanceof SQLiteConnection ? new SupportSqliteDatabase((SQLiteConnection) input) : input);
    }
}
