package unnamed;

import com.google.common.collect.ImmutableList;

import java.lang.invoke.VarHandle;

/**
 * Sends event 1006 with this task id and timestamp. The event time is keyed to the last queued
 * period, or to null when the queue is empty.
 */
public final class SendTaskRunnable implements Runnable {
    public TaskSource owner;
    public int taskId;
    public long timestamp;

    @Override
    public final void run() {
        TaskSource location = owner;
        int taskId = this.taskId;
        long timestampMs = this.timestamp;
        EventCollector commander = location.collector;
        QueueTracker trains = commander.queueTracker;
        ImmutableList abc = (ImmutableList) trains.periodQueue;
        PeriodId station = abc.isEmpty() ? null : (PeriodId) ContextColors.last((ImmutableList) trains.periodQueue);
        EventStamp departure = commander.eventTimeFor(station);
        TaskEvent pathway = new TaskEvent();
        pathway.eventStamp = departure;
        pathway.taskId = taskId;
        pathway.timestamp = timestampMs;
        VarHandle.storeStoreFence();
        commander.sendEvent(departure, 1006, pathway);
    }
}
