/*
 * Holds a shared natural-order comparator. It throws ClassCastException for values that are not
 * Comparable and NullPointerException for null.
 */
package unnamed;

import java.util.Comparator;

/** Shared comparators. */
public final class Comparators {
    /** Orders Comparable values by their natural order. */
    public static final Comparator NATURAL = Comparator.naturalOrder();

    private Comparators() {}
}
