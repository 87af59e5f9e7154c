/*
 * Holds a prefixed log tag and three mutable fields: a component name, a clock and an enabled
 * flag.
 */
package unnamed;

import androidx.work.Clock;
import androidx.work.Logger;

import android.content.ComponentName;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public ComponentName componentName;
    public Clock constraints;
    public boolean enabled;
}
