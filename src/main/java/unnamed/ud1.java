package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

/**
 * Extends Closeable, so holders can close it with try-with-resources.
 */
public interface ud1 extends Closeable {
	String getDatabaseName();
	void setWriteAheadLoggingEnabled(boolean enabled);
	SupportSQLiteDatabase x();
}
