/*
 * Lets Java-style code check a Kotlin result by forwarding to the standard library's
 * throwOnFailure.
 */
package unnamed;

import kotlin.ResultKt;

/** Kotlin's result check, for Kotlin code written in the compiled form. */
public final class ResultUtils {

    private ResultUtils() {}

    /** Throws the exception of a failed result (a Result.Failure); does nothing otherwise. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
