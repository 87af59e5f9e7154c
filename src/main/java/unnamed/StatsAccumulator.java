/*
 * Public mutable fields with no synchronisation; the totals start at 0 and lastMessage at null.
 */
package unnamed;

/**
 * Running playback counts, and the last playback error reported.
 */
public final class StatsAccumulator {
    public int primaryTotal;
    public int secondaryTotal;
    public MessageWrapper lastMessage;
}
