/*
 * Gives Java callers Kotlin's toIntOrNull, which returns null for text that isn't a valid number
 * in radix.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Number parsing that yields null instead of throwing. */
public final class StringParsing {

    private StringParsing() {}

    public static Integer toIntOrNull(String text, int radix) {
        return StringsKt.toIntOrNull(text, radix);
    }
}
