/*
 * A callback pair; each call gets the sink to report to and the entry's position.
 */
package unnamed;

/**
 * Handles the FIRST and SECOND entries that processItemKinds hands on, with their array position.
 */
public interface ItemProcessor {
    void processFirst(ProgressSink sink, int position);

    void processSecond(ProgressSink sink, int position);
}
