/*
 * Extends a coroutine job so plain callers can inspect its state and start it. currentState turns
 * the job's internal state into the app's wrapper types, and startInternal turns the start result
 * into an int flag.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupport;

/**
 * A job with a result value. currentState reads its state: an IncompleteState while it runs, a
 * FailedState when it failed, the (boxed) value once done; startInternal starts it.
 */
public class ResultJob extends JobSupport {

    public ResultJob(boolean active) {
        super(active);
    }

    public final Object currentState() {
        // Reads the job's raw state once, so the checks below test one snapshot.
        Object state = getState$kotlinx_coroutines_core();
        if (state instanceof Incomplete) {
            return new IncompleteState(state);
        }
        // A failed or cancelled job ends in CompletedExceptionally, so its cause is handed on in a
        // FailedState.
        if (state instanceof CompletedExceptionally) {
            return new FailedState(((CompletedExceptionally) state).cause);
        }
        return state;
    }

    /** Starts the job: 1 when this call started it, 0 when it was already started. */
    public final int startInternal(Object state) {
        // start returns true only for the call that moved the job out of its new state.
        return start() ? 1 : 0;
    }
}
