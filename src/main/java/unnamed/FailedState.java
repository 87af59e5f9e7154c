/*
 * An immutable holder of the exception a job failed with; it is set once in the constructor.
 */
package unnamed;

/** The state of a job that failed: cause is the exception it failed with. */
public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
