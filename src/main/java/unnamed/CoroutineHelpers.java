package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Another name of CoroutineUtils. */
public final class CoroutineHelpers extends CoroutineUtils {

    private CoroutineHelpers() {}

    /**
     * Closes resource. A failure while closing is added to cause as suppressed when cause is not
     * null, and thrown otherwise.
     */
    public static void closeFinally(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }
}
