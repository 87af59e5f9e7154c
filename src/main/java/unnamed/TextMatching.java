/*
 * A case-sensitive prefix check through Kotlin's startsWith, for Java callers.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Prefix test of a string. */
public final class TextMatching {

    private TextMatching() {}

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
