package unnamed;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupport;

/**
 * A job with a result value. J reads its state: a ka0 while it runs, an ek when it failed, the
 * (boxed) value once done; X starts it.
 */
public class bk extends JobSupport {

    public bk(boolean active) {
        super(active);
    }

    public final Object J() {
        Object state = getState$kotlinx_coroutines_core();
        if (state instanceof Incomplete) {
            return new ka0(state);
        }
        if (state instanceof CompletedExceptionally) {
            return new ek(((CompletedExceptionally) state).cause);
        }
        return state;
    }

    /** Starts the job: 1 when this call started it, 0 when it was already started. */
    public final int X(Object state) {
        return start() ? 1 : 0;
    }
}
