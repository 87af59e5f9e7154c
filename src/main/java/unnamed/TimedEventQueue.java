package unnamed;

/**
 * Implementations define the ordering, the time units and what the result of offer means.
 */
public interface TimedEventQueue {

  /** Clears the queue. */
  void clear();

  CuePoint getCuePoint(long samplePresent);

  long getNextSyncTime(long positionUs);

  long getPreviousSyncTime(long positionUs);

  void discardBefore(long positionUs);

  boolean offer(Sample sample, long samplePresent);
}
