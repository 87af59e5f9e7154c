/*
 * Static bridges from Java to Kotlin's StringsKt, most passing their arguments straight through.
 * split and indexOf take a defaults bit mask that overrides a parameter when set. replaceChar uses
 * plain Java.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions, reached from Java.
 */
public class StringUtils {

    StringUtils() {}

    /** True when text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The part of text before the last delimiter, or all of text when there is none. */
    public static String substringBeforeLast(String text, char delimiter) {
        // Passing text as the missing-delimiter value makes the whole text come back. Example:
        // ("a.b.c", '.') gives "a.b".
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** The lines of text, split at \n, \r\n or \r. */
    public static List lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** The first length characters of text, or all of it when shorter. */
    public static String truncate(String text, int length) {
        // Kotlin's take throws IllegalArgumentException for a negative length.
        return StringsKt.take(text, length);
    }

    /** text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        // Returns text unchanged when it doesn't start with prefix. Example: ("v2", "v") gives
        // "2".
        return StringsKt.removePrefix(text, prefix);
    }

    /** Text without delimiter at both its ends; unchanged unless it has it at both. */
    public static String removeSurrounding(String text, char delimiter) {
        // A text made of the delimiter alone is too short to hold it at both ends, so it comes
        // back unchanged.
        return StringsKt.removeSurrounding(text, String.valueOf(delimiter));
    }

    /**
     * Splits text at any of delimiters into at most limit parts (0: no limit). Bit 2 of defaults
     * keeps ignoreCase false and bit 4 the limit 0.
     */
    public static List split(CharSequence text, char[] delimiters, int limit, int defaults) {
        // With bit 4 set, the limit passed is ignored. Example: limit 2 with defaults 4 still
        // splits into all parts.
        if ((defaults & 4) != 0) {
            limit = 0;
        }
        // ignoreCase is always false here, whatever defaults holds, and Kotlin's split throws for
        // a negative limit.
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // Returns -1 when none of chars occurs from startIndex on.
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    /** Bit 4 of defaults keeps ignoreCase false. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int defaults) {
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        // Returns -1 when string doesn't occur from startIndex on.
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static boolean regionMatches(CharSequence text, int thisOffset, CharSequence other, int otherOffset,
            int length, boolean ignoreCase) {
        // Gives false when either range runs past its text, rather than throwing.
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** text with every '/' replaced by replacement, e.g. ("a/b", '.') gives "a.b". */
    public static String replaceChar(String text, char replacement) {
        // String.replace changes every occurrence, and a text without '/' comes back equal.
        return text.replace('/', replacement);
    }
}
