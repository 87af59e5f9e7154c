package unnamed;

/**
 * When an event happened: the real time and the media period it belongs to (null for none).
 */
public final class EventStamp {
    public long realtimeMs;
    public PeriodId period;
}
