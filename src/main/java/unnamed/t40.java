package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * A Function1 written against the short names a(...), rd1 and zd1: a database connection handed
 * to invoke reaches a(...) wrapped as an rd1.
 */
public interface t40 extends Function1<Object, Object> {
    Object a(Object input);

    @Override
    default Object invoke(Object input) {
        return a(input instanceof SQLiteConnection ? new rd1((SQLiteConnection) input) : input);
    }
}
