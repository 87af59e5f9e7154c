/*
 * Thin wrappers over Media3's checkArgument and checkState, which throw IllegalArgumentException
 * or IllegalStateException when the expression is false, plus OkHttp's task-log formatting
 * helpers.
 */
package unnamed;

import okhttp3.internal.concurrent.TaskLoggerKt;

/** Argument and state checks, the shared empty string array and task log text. */
public final class Assertions {

    public static final String[] EMPTY = new String[0];

    private Assertions() {}

    public static void checkArgument(boolean expression) {
        androidx.media3.common.util.Assertions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        androidx.media3.common.util.Assertions.checkState(expression);
    }

    /** Logs at FINE: the queue's name, then the task's name and what happened to it. */
    public static void logTask(java.util.logging.Logger logger, ScheduledTask task, TaskGroup queue, String message) {
        // The %-22s pads the message on the right to 22 characters so task names line up; "run
        // again", with 9 characters, gets 13 trailing spaces.
        logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a short, fixed-width text such as " 12 ms". */
    public static String formatDuration(long nanos) {
        return TaskLoggerKt.formatDuration(nanos);
    }
}
