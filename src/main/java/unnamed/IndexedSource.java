/*
 * Contract only: implementations map between long timestamps and int event indices, and size gives
 * the number of events.
 */
package unnamed;

import java.util.List;

/**
 * Timed items (subtitle cues) indexed by their event times: indexOf gives the index of the first
 * event after a time, timeAt the time of an index and getItemsAt the items shown at a time.
 */
public interface IndexedSource {
    int indexOf(long timestamp);

    long timeAt(int index);

    List getItemsAt(long timestamp);

    int size();
}
