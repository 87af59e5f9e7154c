/*
 * A synchronized queue of ready tasks. Worker threads poll it, and after each run a task goes back
 * in line only when it finished normally and its delay isn't -1.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/**
 * Runs ScheduledTasks on its threads (DispatchingRunnable kind 9). awaitNextTask takes the next
 * ready task, or null when none is left; afterRun puts a task that asked to run again back in line.
 */
public final class TaskScheduler {
    public int runCount;
    public final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public final ArrayDeque<ScheduledTask> readyTasks = new ArrayDeque<>();

    public synchronized ScheduledTask awaitNextTask() {
        // poll returns at once with null on an empty queue; it never blocks.
        return readyTasks.poll();
    }

    public synchronized void afterRun(ScheduledTask task, long delayNanos, boolean completedNormally) {
        if (completedNormally && delayNanos != -1L) {
            readyTasks.add(task);
        }
    }
}
