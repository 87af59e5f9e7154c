/*
 * Static forwarders so Java code can call Kotlin's array and collection helpers; each method
 * passes its arguments straight to the matching ArraysKt, CollectionsKt or SetsKt function and
 * returns its result.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Kotlin's array functions, reached from Java. */
public final class ArrayUtils {

    private ArrayUtils() {}

    /** A list view of array. */
    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    /** For an index that went past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * A new list holding the array's elements, unlike asList, which views the array itself.
     */
    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }

    /** Adds the elements of array to destination and returns it. */
    public static Collection toCollection(Object[] array, Collection destination) {
        return ArraysKt.toCollection(array, destination);
    }

    /** A read-only set of the elements, in array order. */
    public static Set asSet(Object[] array) {
        return SetsKt.setOf(array);
    }
}
