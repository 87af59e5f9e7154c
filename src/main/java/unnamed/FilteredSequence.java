/*
 * A lazy Sequence that keeps only the elements of source for which the predicate in mapper returns
 * true.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * The elements of source for which mapper answers true (Kotlin's Sequence.filter); the kind is
 * R8's class-merging tag.
 */
public final class FilteredSequence implements Sequence {
    public final int kind;
    public Object source;
    public Function1 mapper;

    public FilteredSequence(int kind) {
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // Each call builds a new filter, so source and mapper must both be set first, and the
        // predicate runs again on every pass.
        return SequencesKt.filter((Sequence) source, mapper).iterator();
    }
}
