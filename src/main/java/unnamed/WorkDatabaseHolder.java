/*
 * Holds a single WorkDatabase reference for code that sets and reads it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder {
    public WorkDatabase database;
}
