/*
 * Java access to Kotlin's null-returning parsers. For example, "ff" with radix 16 gives 255, and
 * "2147483648" gives null as an int because it is out of range.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Number parsing that yields null instead of throwing. */
public final class NumberParser {

    private NumberParser() {}

    public static Integer parseIntOrNull(String text, int radix) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
