package unnamed;

import androidx.sqlite.SQLiteStatement;

import java.util.Set;

import kotlin.collections.builders.SetBuilder;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

/** Short names of ThemeUtils' helpers, as the generated database and coroutine code calls them. */
public final class yz0 {

    private yz0() {}

    /** ThemeUtils.columnIndexOf: the index of the named column; throws when there is none. */
    public static int t(SQLiteStatement statement, String name) {
        return ThemeUtils.columnIndexOf(statement, name);
    }

    /** ThemeUtils.emptyIfNoEntries: the finished set. */
    public static Set d(SetBuilder builder) {
        return ThemeUtils.emptyIfNoEntries(builder);
    }

    /** The finished set of ints. */
    public static Set d(e71 set) {
        return set;
    }

    /** ThemeUtils.observeWith: runs handler when job completes. */
    public static DisposableHandle z(Job job, boolean invokeImmediately, JobNode handler) {
        return ThemeUtils.observeWith(job, invokeImmediately, handler);
    }
}
