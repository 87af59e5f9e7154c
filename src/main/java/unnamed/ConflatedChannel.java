/*
 * Thin subclass that passes null as the undelivered-element handler, so dropped elements trigger
 * no callback.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

/**
 * A bounded channel that does not suspend senders when full: onBufferOverflow drops the oldest or
 * the latest element instead.
 */
public final class ConflatedChannel extends ConflatedBufferedChannel {

    public ConflatedChannel(int capacity, BufferOverflow onBufferOverflow) {
        super(capacity, onBufferOverflow, null);
    }
}
