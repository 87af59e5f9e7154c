/*
 * Wraps a CancellableContinuationImpl so Java can read its result and hold the awaited job;
 * resumeMode and delegate are passed through in the order the superclass takes them.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** The continuation of a caller waiting for job; result gives the result or COROUTINE_SUSPENDED. */
public final class AwaitContinuation extends CancellableContinuationImpl {
    public ResultJob job;

    public AwaitContinuation(int resumeMode, Continuation delegate) {
        super(delegate, resumeMode);
    }

    public final Object result() {
        return getResult();
    }
}
