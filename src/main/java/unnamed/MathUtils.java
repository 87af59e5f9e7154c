/*
 * Static pass-throughs to Kotlin's MapsKt; hashMapCapacity and mapCapacity make the same call.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's map sizing and lookup. */
public class MathUtils {

    MathUtils() {}

    /** The initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int hashMapCapacity(int expectedSize) {
        // Example: 12 expected entries give 12 / 0.75 + 1 = 17, so the map stays under the 0.75
        // load factor.
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** The value for key; throws NoSuchElementException when map has none. */
    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
