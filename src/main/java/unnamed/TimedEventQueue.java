/*
 * Declares a queue of cue samples keyed by position: samples are offered with a presentation time,
 * looked up, bounded by sync times and discarded before a position.
 */
package unnamed;

import androidx.media3.extractor.text.CuesWithTiming;
import com.google.common.collect.ImmutableList;

public interface TimedEventQueue {

  /** Clears the queue. */
  void clear();

  ImmutableList getCuePoint(long samplePresent);

  long getNextSyncTime(long positionUs);

  long getPreviousSyncTime(long positionUs);

  void discardBefore(long positionUs);

  boolean offer(CuesWithTiming sample, long samplePresent);
}
