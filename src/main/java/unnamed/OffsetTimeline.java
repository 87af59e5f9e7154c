/*
 * Shifts another IndexedSource in time by offset. Lookups by timestamp subtract offset before
 * asking source, and timeAt adds offset to the answer, so with offset 1000 a source time of 500
 * reads as 1500. On release the object is cleared and handed back to its owner's pool.
 */
package unnamed;

import java.util.List;

public final class OffsetTimeline extends TimelineBase implements IndexedSource {
    public IndexedSource source;
    public long offset;
    public Object owner;
    public final int kind;

    public OffsetTimeline(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int indexOf(long timestamp) {
        IndexedSource delegate = this.source;
        delegate.getClass();
        return delegate.indexOf(timestamp - this.offset);
    }

    @Override
    public final long timeAt(int index) {
        IndexedSource delegate = this.source;
        delegate.getClass();
        return delegate.timeAt(index) + this.offset;
    }

    @Override
    public final List getItemsAt(long timestamp) {
        IndexedSource delegate = this.source;
        delegate.getClass();
        return delegate.getItemsAt(timestamp - this.offset);
    }

    @Override
    public final int size() {
        IndexedSource delegate = this.source;
        delegate.getClass();
        return delegate.size();
    }

    /**
     * Clears source, so any lookup made before source is set again fails in getClass with a
     * NullPointerException.
     */
    @Override
    public final void reset() {
        this.state = 0;
        this.position = 0L;
        this.active = false;
        this.source = null;
    }

    @Override
    public final void release() {
        // Kind 0 resets itself and joins the TimelinePool held in the owner's payload. Any other
        // kind leaves that to the ObjectPool owner.
        switch (this.kind) {
            case 0:
            {
                TimelinePool pool = (TimelinePool)((MultiFunctionAdapter)this.owner).payload;
                this.reset();
                pool.available.add(this);
                return;
            }
            default:
                ((ObjectPool) this.owner).release(this);
                return;
        }
    }
}
