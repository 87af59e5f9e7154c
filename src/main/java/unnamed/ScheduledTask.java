/*
 * Defines a named task for a scheduler: each call of computeTimestamp does one run and returns how
 * long to wait before the next, or -1 to stop. listener holds the task group it reports to.
 */
package unnamed;

/**
 * A named task of a TaskScheduler. computeTimestamp runs it once and returns the delay in
 * nanoseconds until it is to run again, or -1 when it is done.
 */
public abstract class ScheduledTask {
    public final String name;
    public TaskGroup listener;

    public ScheduledTask(String name) {
        this.name = name;
    }

    public abstract long computeTimestamp();
}
