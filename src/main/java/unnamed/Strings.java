/*
 * Each helper builds one message with +, so a null String or value prints as "null".
 */
package unnamed;

/** String concatenations shared by many messages. */
public final class Strings {

    private Strings() {}

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String append(String text, int value) {
        // Example: ("count ", 3) gives "count 3".
        return text + value;
    }

    /** prefix + first + separator + second. */
    public static String appendPair(int first, int second, String prefix, String separator) {
        // Example: (2, 5, "page ", " of ") gives "page 2 of 5".
        return prefix + first + separator + second;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
