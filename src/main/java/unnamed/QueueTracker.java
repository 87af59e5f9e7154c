/*
 * Holds the queue of periods waiting for playback, in the order they will play.
 */
package unnamed;

/**
 * Tracks the periods queued for playback, in play order.
 */
public final class QueueTracker {
    public Object periodQueue;
}
