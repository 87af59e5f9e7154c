/*
 * A Function1 that casts its argument to PersonRow and returns that row's count as the Comparable
 * sort key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Selects the value people are ordered by: kind 8, a person's item count. */
public final class FieldSelector implements Function1<Object, Comparable> {
    public final int kind;

    public FieldSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Comparable invoke(Object row) {
        // An argument that is not a PersonRow throws ClassCastException.
        return ((PersonRow) row).count;
    }
}
