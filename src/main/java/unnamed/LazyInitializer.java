/*
 * Builds the helper when invoked and reads every setting from owner at that moment, so owner must
 * be fully set up first.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Makes the framework helper of a NoBackupOpenHelper (owner): its database file lies in the
 * no-backup files directory when owner asks for it, and it takes owner's write-ahead setting.
 */
public final class LazyInitializer implements Function0 {
    public final int kind;
    public NoBackupOpenHelper owner;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        NoBackupOpenHelper owner = this.owner;
        String name = owner.name;
        // A null name keeps the database in memory, so only a named database is moved. The joined
        // path is absolute, and that is why the helper's own no-backup flag, the fourth argument,
        // stays false.
        if (name != null && owner.useNoBackupDirectory) {
            name = new File(owner.context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        FrameworkSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelper(owner.context, name, owner.callback, false,
                owner.allowDataLossOnRecovery);
        helper.setWriteAheadLoggingEnabled(owner.writeAheadLoggingEnabled);
        return helper;
    }
}
