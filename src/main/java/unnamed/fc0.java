package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The continuation of a caller waiting for job n: v makes it cancellable, y registers what to do
 * on cancellation, t gives the result or COROUTINE_SUSPENDED.
 */
public final class fc0 extends CancellableContinuationImpl {
    public bk n;

    public fc0(int resumeMode, Continuation delegate) {
        super(delegate, resumeMode);
    }

    public final void v() {
        initCancellability();
    }

    public final void y(jf handler) {
        invokeOnCancellation(handler);
    }

    public final Object t() {
        return getResult();
    }
}
