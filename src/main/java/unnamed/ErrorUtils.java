/*
 * A static helper that throws IllegalStateException with the given message and never returns
 * normally.
 */
package unnamed;

/** Throw helper; always throws. */
public final class ErrorUtils {

    private ErrorUtils() {}

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
