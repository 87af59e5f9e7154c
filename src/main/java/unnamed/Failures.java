/*
 * Static helpers that each throw one fixed exception type, so a caller can end a branch without a
 * return value.
 */
package unnamed;

import java.util.NoSuchElementException;

/** Throw helpers shared by many callers; each one always throws. */
public final class Failures {

    private Failures() {}

    /**
     * Throws with no message, the same as throwEmpty.
     */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** For a collection that has no element where one is required. */
    public static void throwEmpty() {
        throw new NoSuchElementException();
    }

    /** For a view binding that misses a required view. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Behaves the same as fail: it throws NullPointerException with the message.
     */
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** For an argument outside what the callee accepts. */
    public static void illegalArgument(String message) {
        // The message is used as given, with nothing appended.
        throw new IllegalArgumentException(message);
    }
}
