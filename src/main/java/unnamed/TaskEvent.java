/*
 * A public mutable holder; nothing here validates or defaults its three fields.
 */
package unnamed;

/**
 * The event a SendTaskRunnable sends: its time, the task id and the task's timestamp.
 */
public final class TaskEvent {
    public EventStamp eventStamp;
    public int taskId;
    public long timestamp;
}
