/*
 * Static helpers that throw instead of returning, so a caller can end a branch with them.
 */
package unnamed;

/** Throw helpers; each one always throws. */
public final class ErrorReporter {

    private ErrorReporter() {}

    /** For a view binding given no root view or missing a required view. */
    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void unexpectedState() {
        // Throws with no message.
        throw new IllegalStateException();
    }
}
