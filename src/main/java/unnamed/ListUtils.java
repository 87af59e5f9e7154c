/*
 * Static, stateless wrappers. Most return Kotlin's result directly, while chunked and both plus
 * overloads copy it into a new ArrayList that the caller may change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection functions, reached from Java.
 */
public class ListUtils {

    ListUtils() {}

    /** Splits items into lists of size elements each; the last one may be shorter. */
    public static ArrayList chunked(Iterable items, int size) {
        return new ArrayList(CollectionsKt.chunked(items, size));
    }

    /** The element at index, or null when index is out of range. */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * The sort is stable, so elements the comparator ties keep their input order.
     */
    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /**
     * Keeps the first occurrence of each element, in input order.
     */
    public static List distinct(Iterable items) {
        return CollectionsKt.distinct(items);
    }

    /**
     * A negative count throws IllegalArgumentException, and a count above the size returns every
     * element.
     */
    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static List drop(Iterable items, int count) {
        return CollectionsKt.drop(items, count);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    /** The elements of items that are not in other. */
    public static Set subtract(Iterable items, Iterable other) {
        return CollectionsKt.subtract(items, other);
    }

    /**
     * Given a List argument, Java picks this overload over plus(Collection, Object), so the two
     * lists are joined instead of the list being added as one element.
     */
    public static ArrayList plus(Collection items, Iterable other) {
        return new ArrayList(CollectionsKt.plus(items, other));
    }

    public static ArrayList plus(Collection items, Object element) {
        return new ArrayList(CollectionsKt.plus(items, element));
    }

    /**
     * first and last throw NoSuchElementException on an empty list; lastOrNull returns null
     * instead.
     */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static boolean contains(Iterable items, Object element) {
        return CollectionsKt.contains(items, element);
    }

    /** Adds all elements to destination; true when it changed. */
    public static boolean addAll(Collection destination, Iterable elements) {
        return CollectionsKt.addAll(destination, elements);
    }

    /** The size of items when it is a Collection, else 10: a capacity hint. */
    public static int collectionSizeOrDefault(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    /**
     * Joins the elements into one string. Bit 1 of defaults keeps the separator ", ", bit 2 the
     * empty prefix, bit 4 the empty postfix and bit 32 the plain toString of each element.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaults) {
        // Example: items 1 and 2 with defaults 7 and no transform give "1, 2". The limit is fixed
        // at -1, so nothing is truncated and "..." never appears; bits 8 and 16 have no effect.
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
