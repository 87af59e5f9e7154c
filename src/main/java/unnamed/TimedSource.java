/*
 * Named source of timestamps that subclasses compute; toString returns the name.
 */
package unnamed;

import okhttp3.internal.concurrent.TaskQueue;

public abstract class TimedSource {
    public TaskQueue listener;
    public final String name;
    public final boolean active;
    public long lastTimestamp;

    public TimedSource(String name, boolean active) {
        name.getClass();
        this.name = name;
        this.active = active;
        // Starts at -1 until something assigns it.
        this.lastTimestamp = -1;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    public abstract long computeTimestamp();
}
