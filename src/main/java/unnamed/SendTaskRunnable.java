/*
 * Runs on a posted thread to send a task event with its id and timestamp to the EventCollector
 * under code 1006. The event is stamped with the event time of the last period in the queue
 * tracker's period queue, or of null when the queue is empty.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.lang.invoke.VarHandle;

public final class SendTaskRunnable implements Runnable {
    public TaskSource owner;
    public int taskId;
    public long timestamp;

    @Override
    public final void run() {
        TaskSource source = owner;
        int taskId = this.taskId;
        long timestampMs = this.timestamp;
        EventCollector collector = source.collector;
        QueueTracker queueTracker = collector.queueTracker;
        ImmutableList periods = (ImmutableList) queueTracker.periodQueue;
        // The last queued period is used; an empty queue gives null.
        PeriodId loadingPeriod = periods.isEmpty() ? null : (PeriodId) ContextColors.last((ImmutableList) queueTracker.periodQueue);
        EventStamp eventTime = collector.eventTimeFor(loadingPeriod);
        TaskEvent event = new TaskEvent();
        event.eventStamp = eventTime;
        event.taskId = taskId;
        event.timestamp = timestampMs;
        // The fence keeps the event's field writes ordered before it is sent.
        VarHandle.storeStoreFence();
        collector.sendEvent(eventTime, 1006, event);
    }
}
