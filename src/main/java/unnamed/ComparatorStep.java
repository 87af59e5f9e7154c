/*
 * A Comparator whose behaviour depends on kind: kind 2 compares selector results, and every other
 * kind reverses a wrapped comparator.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Kind 2 orders by the value inner (a selector) gives, ascending; kind 1 reverses inner (a comparator). */
public final class ComparatorStep implements Comparator<Object> {
    public final int kind;
    public Object inner;

    public ComparatorStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 2) {
            Function1<Object, Comparable> selector = (Function1<Object, Comparable>) this.inner;
            // compareValues puts null selector results before any non-null value.
            return ComparisonsKt.compareValues(selector.invoke(a), selector.invoke(b));
        }
        // Swapping the arguments flips the sign of every result, so inner's ascending order
        // becomes descending.
        return ((Comparator<Object>) this.inner).compare(b, a);
    }
}
