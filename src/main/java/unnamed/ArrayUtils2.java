package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/** Copies of an array's elements into collections. ArrayOps is another name of this class. */
public class ArrayUtils2 {

    ArrayUtils2() {}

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
