/*
 * Static throw helpers for unmatched when branches and unusable arguments; none of them returns
 * normally.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throw helpers; each one always throws. */
public final class Errors {

    private Errors() {}

    /** For a when (switch) over a closed set of values that met none of them. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Throws the same exception as noWhenBranchMatched, also with no message.
     */
    public static void noMatchingBranch() {
        throw new NoWhenBranchMatchedException();
    }

    /** For an argument the callee cannot use: message followed by the value. */
    public static void report(Object value, String message) {
        // The value is appended after the message, so message "bad id: " with value 7 gives "bad
        // id: 7", and a null value prints as "null".
        throw new IllegalArgumentException(message + value);
    }
}
