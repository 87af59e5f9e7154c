/*
 * Exposes Kotlin's addAll for Iterables to Java. It returns true when at least one element changed
 * the target collection.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Adds every element of an Iterable to a collection (kotlin's addAll). */
public final class MutableCollections {
    private MutableCollections() {
    }

    public static boolean addAll(Collection target, Iterable elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
