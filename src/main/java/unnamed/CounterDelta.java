/*
 * Two mutable counts, both zero until set, that are added to a StatsAccumulator.
 */
package unnamed;

/**
 * Counts to add to a StatsAccumulator's totals.
 */
public final class CounterDelta {
    public int primaryCount;
    public int secondaryCount;
}
