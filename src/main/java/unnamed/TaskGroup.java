/*
 * toString returns name unchanged, so an unset group prints as null.
 */
package unnamed;

/**
 * The queue a ScheduledTask belongs to; its name appears in the task log.
 */
public final class TaskGroup {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
