/*
 * Keeps Kotlin's shared read-only empty set in a static field that Java callers can read.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's shared empty set, for Kotlin code written in the compiled form. */
public final class EmptyValues {

    public static final Set EMPTY_SET = SetsKt.emptySet();

    private EmptyValues() {}
}
