/*
 * A lazily backed SupportSQLiteOpenHelper. Opening a database forces the delegate into existence,
 * while the write-ahead-logging setter and close only touch it if it already exists.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;

/**
 * Opens a named database, in the no-backup files directory when useNoBackupDirectory is set. The
 * framework helper doing the work is made on first use (delegate).
 */
public final class NoBackupOpenHelper implements SqlOpenHelper {
    public Context context;
    public String name;
    public SupportSQLiteOpenHelper.Callback callback;
    public boolean useNoBackupDirectory;
    public boolean allowDataLossOnRecovery;
    public boolean writeAheadLoggingEnabled;
    public Lazy delegate;

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // Before the delegate is created, the flag is only remembered in writeAheadLoggingEnabled.
        // The field is set after forwarding, so it always matches the last call.
        if (delegate.isInitialized()) {
            ((SupportSQLiteOpenHelper) delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        writeAheadLoggingEnabled = enabled;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // getValue creates the delegate on the first call, so this is where the database is
        // actually opened.
        return ((SupportSQLiteOpenHelper) delegate.getValue()).getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return ((SupportSQLiteOpenHelper) delegate.getValue()).getReadableDatabase();
    }

    @Override
    public void close() {
        // Skipping close when the delegate is uninitialized avoids creating a helper just to close
        // it.
        if (delegate.isInitialized()) {
            ((SupportSQLiteOpenHelper) delegate.getValue()).close();
        }
    }
}
