/*
 * Resumes a coroutine continuation with a result, either through its dispatcher or on the current
 * thread's event loop, and wraps dispatcher calls so their failures surface as DispatchException.
 * For a DispatchedResumption, resumeWith asks safeIsDispatchNeeded first; if dispatch is needed it
 * stores the state and mode on the resumption and calls safeDispatch. Otherwise it queues onto an
 * already active unconfined loop, or runs the continuation inline under the loop's use count, with
 * the thread context installed and restored, and then drains queued unconfined events. Any other
 * continuation is resumed directly.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.Symbol;

public abstract class DispatchSupport {
    /**
     * Marker symbols, each a single shared instance.
     */
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final void resumeWith(Continuation cont, Object result) {
        if (cont instanceof DispatchedResumption) {
            DispatchedResumption dispatched = (DispatchedResumption) cont;
            CoroutineDispatcher dispatcher = dispatched.context;
            ChildNode continuation = dispatched.continuation;
            Throwable exception = ResultWrapper.exceptionOrNull(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                // A failed result is wrapped as a CompletedExceptionally before it is stored or handed on.
                state = new CompletedExceptionally(exception, false);
            }

            if (DispatchSupport.safeIsDispatchNeeded(dispatcher, continuation.getContext())) {
                // State and mode are stored on the resumption because the dispatcher runs it later
                // as a Runnable, not with the result.
                dispatched.cachedResult = state;
                dispatched.resumeMode = 1;
                DispatchSupport.safeDispatch(dispatcher, continuation.getContext(), dispatched);
                return;
            }

            EventLoop loop = LoopHolder.current();
            // While an unconfined loop already runs on this thread, the task is queued on the loop
            // instead of running nested here.
            if (loop.isUnconfinedLoopActive()) {
                dispatched.cachedResult = state;
                dispatched.resumeMode = 1;
                loop.dispatchUnconfined(dispatched);
            } else {
                // The use count marks the loop busy for this inline run; each exit decrements it
                // exactly once, including the path that rethrows a fatal error.
                loop.incrementUseCount(true);
                try {
                    Job job = (Job) continuation.getContext().get(Job.Key);
                    // A job that is no longer active makes the continuation receive the job's
                    // cancellation exception as a failure instead of the result.
                    if (job != null && !job.isActive()) {
                        dispatched.resumeWith(ConnectionUtils.failure(job.getCancellationException()));
                    } else {
                        Object countOrElement = dispatched.countOrElement;
                        CoroutineContext context = continuation.getContext();
                        // The coroutine's thread context is installed for the resume; oldValue is
                        // what has to be put back afterwards.
                        Object oldValue = ThreadContextSupport.update(context, countOrElement);
                        UndispatchedCoroutine undispatched;
                        if (oldValue != ThreadContextSupport.NONE) {
                            undispatched = CoroutineUtils.attachUndispatched(continuation, context, oldValue);
                        } else {
                            undispatched = null;
                        }

                        try {
                            continuation.resumeWith(result);
                        } finally {
                            // When an undispatched coroutine holds the saved context, its
                            // clearThreadContext decides whether the restore happens here.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ThreadContextSupport.restore(context, oldValue);
                            }
                        }
                    }

                    // Runs every unconfined task queued during the resume before the loop is
                    // released.
                    while (loop.processUnconfinedEvent()) {
                    }
                } catch (Throwable e) {
                    try {
                        dispatched.handleFatalException$kotlinx_coroutines_core(e);
                    } catch (Throwable fatal) {
                        loop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                loop.decrementUseCount(true);
            }
            return;
        }
        cont.resumeWith(result);
    }

    /**
     * Any dispatch failure is rethrown as a DispatchException carrying the dispatcher and context.
     */
    public static final void safeDispatch(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
        try {
            // The inner catch wraps the error; the outer catch passes that wrapper on through
            // rethrow unchanged.
            try {
                dispatcher.dispatch(context, block);
            } catch (Throwable e) {
                throw new DispatchException(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw DispatchSupport.rethrow(thrown);
        }
    }

    /**
     * Same wrapping as safeDispatch, applied to the isDispatchNeeded check.
     */
    public static final boolean safeIsDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext context) {
        try {
            try {
                return dispatcher.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchException(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw DispatchSupport.rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged through a method that declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
