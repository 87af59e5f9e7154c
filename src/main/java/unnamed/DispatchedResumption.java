/*
 * Wraps a continuation so that resuming it goes through a coroutine dispatcher when the target
 * context needs one, or otherwise runs it on the current thread's event loop. On the dispatch
 * path, resumeWith stores the outcome in cachedResult and hands this object to the dispatcher as a
 * task, and takeState later collects the stored value. On the direct path, the delegate is resumed
 * inline while the thread context element from countOrElement is installed, and unconfined work
 * queued during that resume is drained before returning. The event loop's use count is raised for
 * the inline resume and lowered once on every exit path.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;

/**
 * Continuation that resumes its delegate through a dispatcher, or directly on the current
 * event loop when no dispatch is needed.
 */
public final class DispatchedResumption extends DispatchedTask implements CoroutineStackFrame, Continuation {

    /**
     * Memory offset of the volatile reusable-continuation field, computed once through Unsafe so
     * that field can be accessed with atomic operations by offset.
     */
    public static final long reusableOffset;

    static {
        try {
            reusableOffset = UnsafeHolder.UNSAFE.objectFieldOffset(
                        DispatchedResumption.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (Throwable error) {
            // Reflection failures are rethrown unchanged through the generic helper, so a checked
            // exception can leave the static initializer without being wrapped.
            throw rethrow(error);
        }
    }

    private volatile Object _reusableCancellableContinuation$volatile;

    public ChildNode continuation;

    public Object cachedResult;

    public CoroutineDispatcher context;

    public Object countOrElement;

    public DispatchedResumption(int mode) {
        super(mode);
    }

    /**
     * Because of erasure the cast to T is unchecked, so any Throwable, checked ones included, is
     * thrown as is, and the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public Continuation getDelegate$kotlinx_coroutines_core() {
        // The task and the continuation are the same object, so the dispatcher resumes this
        // wrapper, which then reads its state through takeState.
        return this;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return continuation;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Throwable error = ResultWrapper.exceptionOrNull(result);

        // A failed Result becomes a CompletedExceptionally state, and a success is stored as its
        // raw value.
        Object toState = (error == null) ? result : new CompletedExceptionally(error, false);

        var slot = this.context;
        var continuation = this.continuation;

        // Dispatch path: the result waits in cachedResult until takeState collects it.
        if (DispatchSupport.safeIsDispatchNeeded(slot, continuation.getContext())) {
            // The state is written before dispatch so that the task the dispatcher runs, possibly
            // on another thread, finds it through takeState.
            this.cachedResult = toState;
            this.resumeMode = 0;
            DispatchSupport.safeDispatch(slot, continuation.getContext(), this);
        }
        else {
            var eventLoop = LoopHolder.current();

            // an unconfined loop is already running here: queue instead of nesting
            var scheduled = eventLoop.isUnconfinedLoopActive();

            if (scheduled) {
                this.cachedResult = toState;
                this.resumeMode = 0;
                // Queuing on the running unconfined loop keeps nested resumes from growing the
                // stack, and the outer loop runs this task later.
                eventLoop.dispatchUnconfined(this);
            }
            else {
                // Raising the use count keeps the event loop marked as in use while the
                // continuation runs inline and drains its queued events.
                eventLoop.incrementUseCount(true);

                try {
                    var nodeContext = continuation.getContext();
                    // The previous thread context value is saved so that the finally block can
                    // restore it even when the resume throws.
                    var oldValue = ThreadContextSupport.updateThreadContext(nodeContext, this.countOrElement);

                    try {
                        // The inline path passes the original Result object, not the converted
                        // state, straight to the delegate.
                        continuation.resumeWith(result);
                    }
                    finally {
                        ThreadContextSupport.restoreThreadContext(nodeContext, oldValue);
                    }

                    // run the events queued while resuming
                    while (eventLoop.processUnconfinedEvent()) {
                        ;
                    }
                }
                catch (Throwable ex) {
                    try {
                        this.handleFatalException$kotlinx_coroutines_core(ex);
                    } catch (Throwable inner) {
                        eventLoop.decrementUseCount(true);
                        throw inner;
                    }
                }

                eventLoop.decrementUseCount(true);
            }
        }
    }

    @Override
    public Object takeState$kotlinx_coroutines_core() {
        Object granted = this.cachedResult;
        // Resetting to UNDEFINED after reading makes a second take return the marker instead of
        // delivering the same result twice.
        this.cachedResult = DispatchSupport.UNDEFINED;
        return granted;
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + this.context + ", " + CoroutineUtils.toDebugString(this.continuation) + "]";
    }
}
