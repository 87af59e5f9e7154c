/*
 * An abstract base that pairs a time lookup with a send step: sendEvent takes a stamp from
 * eventTimeFor together with an event id and its payload.
 */
package unnamed;

/**
 * Sends playback events to its listeners, stamped with the event time of a media period.
 */
public abstract class EventCollector {
    public QueueTracker queueTracker;

    /** The event time for period, or for no period when null. */
    public abstract EventStamp eventTimeFor(PeriodId period);

    public abstract void sendEvent(EventStamp time, int eventId, Object event);
}
