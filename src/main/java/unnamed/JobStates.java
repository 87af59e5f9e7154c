/*
 * Static-only; unboxState passes the state to the unboxState of kotlinx.coroutines and returns its
 * result unchanged.
 */
package unnamed;

import kotlinx.coroutines.JobSupportKt;

/** Reads the result value out of a completed job's state. */
public final class JobStates {

    private JobStates() {}

    public static Object unboxState(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
