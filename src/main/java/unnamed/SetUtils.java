/*
 * Thin static bridges to Kotlin's collection functions for Java callers; the constructor is
 * package-private, so no instances are made outside the package.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Kotlin's set functions, reached from Java. */
public class SetUtils {

    SetUtils() {}

    /** The elements of set followed by those of elements not in it, in order. */
    public static LinkedHashSet plus(Set set, Iterable elements) {
        // Copying into a LinkedHashSet keeps the order SetsKt.plus produced and hands the caller a
        // set it can change.
        return new LinkedHashSet(SetsKt.plus(set, elements));
    }

    /** The elements of items that are also in other, in the order of items. */
    public static Set intersect(Iterable items, Iterable other) {
        return CollectionsKt.intersect(items, other);
    }
}
