/*
 * Static helpers. Each hash step folds one value into a running hash and then multiplies, wrapping
 * on int overflow. The string helpers join their parts in argument order, and the last two methods
 * delegate to media3's Util.
 */
package unnamed;

/**
 * Steps of generated hashCode and toString bodies, and two of media3's Util functions. (For
 *  the rest of media3's Util, import androidx.media3.common.util.Util.)
 */
public class Util {

    Util() {}

    /** One hash step: (hash + the hash of value) * multiplier. */
    public static int hashLong(int hash, int multiplier, long value) {
        // Long.hashCode XORs the high and low halves; for example, hash 1, multiplier 31 and value
        // 2 give (1 + 2) * 31 = 93.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        // value comes first here, unlike in the other hash steps; for example, value 5, hash 0 and
        // multiplier 31 give 155.
        return (hash + value) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String value) {
        // value must not be null, because its hashCode is called.
        return (hash + value.hashCode()) * multiplier;
    }

    /** Appends prefix, value and suffix to builder. */
    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix).append(value).append(suffix);
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        // first must not be null, because the StringBuilder constructor dereferences it; a later
        // null part is appended as the text null.
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The index of the first element of the sorted array greater than value (or equal, when
     * inclusive); array.length when there is none.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        // stayInBounds is false, so the result can equal array.length. For example, {10, 20, 30}
        // with value 20 gives 2, or 1 when inclusive, and value 35 gives 3.
        return androidx.media3.common.util.Util.binarySearchCeil(array, value, inclusive, false);
    }

    public static long usToMs(long timeUs) {
        // The division truncates, so 2,500,999 µs becomes 2500 ms.
        return androidx.media3.common.util.Util.usToMs(timeUs);
    }
}
