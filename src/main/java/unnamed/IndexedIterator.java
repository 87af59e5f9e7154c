/*
 * Lazily drops the source items before owner.start on the first hasNext, then counts every item it
 * consumes in position until position reaches owner.end; owner and source must be set before
 * iterating.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a SlicedSequence: skips the source items before owner.start, then yields items up to
 * owner.end.
 */
public final class IndexedIterator implements Iterator {
    public final int kind;
    public SlicedSequence owner;
    public Iterator source;
    public int position;

    public IndexedIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        // Example: start 2 and end 5 skip source items 0 and 1, then yield items 2, 3 and 4.
        while (this.position < this.owner.start && this.source.hasNext()) {
            this.source.next();
            this.position++;
        }
        return this.position < this.owner.end && this.source.hasNext();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.position++;
        return this.source.next();
    }
}
