package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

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
}
