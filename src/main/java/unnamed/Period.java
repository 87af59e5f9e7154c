/*
 * Mutable holder that getPeriod fills in; positionInWindowUs starts at 0.
 */
package unnamed;

/**
 * A period of a MediaTimeline: its uid, its duration and where it starts in its window, in
 * microseconds. -9223372036854775807L means not known.
 */
public final class Period {
    public Object uid;
    public long durationUs = -9223372036854775807L;
    public long positionInWindowUs;
}
