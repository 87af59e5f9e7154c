package unnamed;

import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.extractor.text.Subtitle;

import java.util.List;

/**
 * Shifts a delegate timeline by offset: lookups subtract it and timeAt adds it. With an offset of
 * 1000, indexOf(1500) asks the delegate for 500.
 */
public final class OffsetTimeline extends DecoderOutputBuffer implements Subtitle {
    public Subtitle source;
    public long offset;
    public Object owner;
    public final int kind;

    public OffsetTimeline(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int getNextEventTimeIndex(long timestamp) {
        Subtitle delegate = this.source;
        delegate.getClass();
        return delegate.getNextEventTimeIndex(timestamp - this.offset);
    }

    @Override
    public final long getEventTime(int index) {
        Subtitle delegate = this.source;
        delegate.getClass();
        return delegate.getEventTime(index) + this.offset;
    }

    @Override
    public final List getCues(long timestamp) {
        Subtitle delegate = this.source;
        delegate.getClass();
        return delegate.getCues(timestamp - this.offset);
    }

    @Override
    public final int getEventTimeCount() {
        Subtitle delegate = this.source;
        delegate.getClass();
        return delegate.getEventTimeCount();
    }

    /**
     * Clears the source, so calls that delegate fail until a new source is set. The offset is
     * kept.
     */
    @Override
    public final void clear() {
        super.clear();
        this.source = null;
    }

    /**
     * Kind 0 resets itself and goes back to its pool's available list. Other kinds are handed to
     * the owner pool.
     */
    @Override
    public final void release() {
        switch (this.kind) {
            case 0:
            {
                TimelinePool pool = (TimelinePool)((MultiFunctionAdapter)this.owner).payload;
                this.clear();
                pool.available.add(this);
                return;
            }
            default:
                ((DecoderOutputBuffer.Owner) this.owner).releaseOutputBuffer(this);
                return;
        }
    }
}
