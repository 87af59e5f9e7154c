/*
 * Holds the collector reference, public and reassignable, with nothing set at construction.
 */
package unnamed;

/**
 * The owner of a SendTaskRunnable, whose collector sends the task event.
 */
public final class TaskSource {
    public EventCollector collector;
}
