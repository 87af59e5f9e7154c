/*
 * A Sequence over the items array. Each call to iterator starts a new pass, so the sequence can be
 * iterated more than once.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.sequences.Sequence;

/** An array as a sequence (Kotlin's Array.asSequence); the kind is R8's class-merging tag. */
public final class FileArray implements Sequence {
    public final int kind;
    public Object[] items;

    public FileArray(int kind) {
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        // items must be assigned before iteration starts.
        return ArrayIteratorKt.iterator(items);
    }
}
