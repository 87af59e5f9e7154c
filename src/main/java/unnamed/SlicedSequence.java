/*
 * Presents the source items from position start up to but not including end as a lazy sequence,
 * iterated through an IndexedIterator that wraps a fresh iterator of the source. The constructor
 * accepts only 0 <= start <= end. drop and take return narrower slices over the same source rather
 * than wrapping this one.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.Sequence;

public final class SlicedSequence implements Sequence, DropTakeSequence {
    public final Sequence source;
    public final int start;
    public final int end;

    public SlicedSequence(Sequence source, int start, int end) {
        source.getClass();
        this.source = source;
        this.start = start;
        this.end = end;
        // The checks run in order: negative start, then negative end, then end below start, so new
        // SlicedSequence(s, 5, 3) fails only on the last check.
        if (start < 0) {
            DispatchTask.throwObjectError(Strings.append("startIndex should be non-negative, but is ", start));
            throw null;
        }
        if (end >= 0) {
            if (end >= start) {
                return;
            }
            DispatchTask.throwObjectError(Strings.appendPair(end, start, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
        DispatchTask.throwObjectError(Strings.append("endIndex should be non-negative, but is ", end));
        throw null;
    }

    @Override
    public final Sequence drop(int drop) {
        // Dropping moves start forward: [2,10) with drop 3 becomes [5,10), and dropping 8 or more
        // of its 8 items gives an empty sequence.
        int diff = this.end - this.start;
        return drop >= diff ? SequencesKt.emptySequence() : new SlicedSequence(this.source, this.start + drop, this.end);
    }

    @Override
    public final Iterator iterator() {
        IndexedIterator iterator = new IndexedIterator(1);
        iterator.owner = this;
        iterator.source = this.source.iterator();
        VarHandle.storeStoreFence();
        return iterator;
    }

    @Override
    public final Sequence take(int take) {
        int diff = this.end - this.start;
        // Limits to take items, so [2,10) with take 5 becomes [2,7), while a range of take or fewer
        // items is returned as is.
        return take >= diff ? this : new SlicedSequence(this.source, this.start, this.start + take);
    }
}
