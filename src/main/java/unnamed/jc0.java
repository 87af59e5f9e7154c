package unnamed;

import kotlinx.coroutines.JobSupportKt;

/** Reads the result value out of a completed job's state. */
public final class jc0 {

    private jc0() {}

    public static Object a(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
