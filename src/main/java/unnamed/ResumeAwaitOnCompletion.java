/*
 * Resumes an awaiting continuation once the job it watches has finished, turning the job's final
 * state into either a value or a failure.
 */
package unnamed;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupportKt;

/**
 * Resumes the waiting continuation when its job completes: with the job's value, or with the
 * exception it failed with.
 */
public final class ResumeAwaitOnCompletion extends JobNode {
    public AwaitContinuation continuation;

    @Override
    public boolean getOnCancelling() {
        return false;
    }

    @Override
    public void invoke(Throwable cause) {
        // The cause argument is not read; the outcome comes from the job's final state instead.
        Object state = getJob().getState$kotlinx_coroutines_core();
        if (state instanceof CompletedExceptionally) {
            continuation.resumeWith(ResultKt.createFailure(((CompletedExceptionally) state).cause));
        } else {
            // unboxState unwraps a boxed state, so the continuation gets the job's plain value.
            continuation.resumeWith(JobSupportKt.unboxState(state));
        }
    }
}
