/*
 * Boxes results as plain objects and reads the exception out of a failed one. A failed result is
 * recognised only as a Result.Failure, so any other object, null included, counts as success.
 */
package unnamed;

import kotlin.Result;

/**
 * A result boxed as an object: value is either the outcome itself or a Result.Failure carrying the
 * exception (see ConnectionUtils.createFailure).
 */
public final class ResultWrapper {

    public final Object value;

    private ResultWrapper(Object value) {
        this.value = value;
    }

    public static ResultWrapper box(Object value) {
        return new ResultWrapper(value);
    }

    /** The exception of a failed result, or null for a successful one. */
    public static Throwable exceptionOrNull(Object result) {
        // Any other object, null included, gives null, so a null value reads as a success.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /**
     * Same result as exceptionOrNull under a second name.
     */
    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }
}
