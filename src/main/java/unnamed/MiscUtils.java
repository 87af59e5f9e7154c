/*
 * Wraps Kotlin's closeFinally so Java code can close a resource with the same suppression rules as
 * use.
 */
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closing of a resource after a block. */
public final class MiscUtils {

    private MiscUtils() {}

    /**
     * Closes resource. A failure while closing is added to cause as suppressed when cause is not
     * null, and thrown otherwise.
     */
    public static void closeSuppressed(Closeable resource, Throwable cause) {
        // A null resource is left untouched.
        CloseableKt.closeFinally(resource, cause);
    }
}
