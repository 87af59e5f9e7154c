/*
 * A Java-callable delay that forwards to ThemeUtils. A caller that gets COROUTINE_SUSPENDED must
 * return it upward and continue when continuation is resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Suspends for a time, for code in compiled form. */
public final class Delays {

    private Delays() {}

    /** Resumes continuation after timeMillis; returns COROUTINE_SUSPENDED while waiting. */
    public static Object delay(long timeMillis, Continuation continuation) {
        return ThemeUtils.delay(timeMillis, continuation);
    }
}
