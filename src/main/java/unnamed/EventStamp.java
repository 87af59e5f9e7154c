package unnamed;

/**
 * When an event happened, as EventCollector.eventTimeFor hands it out for a media period.
 */
public final class EventStamp {
}
