package unnamed;

public abstract class DispatchSupport {
    public static final SymbolToken UNDEFINED = new SymbolToken("UNDEFINED", 3);
    public static final SymbolToken REUSABLE_CLAIMED = new SymbolToken("REUSABLE_CLAIMED", 3);

    /**
     * A dispatched resumption goes through its dispatcher when dispatch is needed. Otherwise it
     * runs in place on this thread's unconfined loop. Any other continuation is resumed directly.
     */
    public static final void resumeWith(Resumable cont, Object result) {
        if (cont instanceof DispatchedResumption) {
            DispatchedResumption dispatched = (DispatchedResumption) cont;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            WrappedContinuation continuation = dispatched.continuation;
            Throwable exception = ResultWrapper.exceptionOrNull(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                // A failed result is wrapped as a FailedState before it is stored or handed on.
                state = new FailedState(exception, false);
            }

            if (DispatchSupport.safeIsDispatchNeeded(dispatcher, continuation.getContext())) {
                // The result and mode are stored before dispatch because the dispatched task reads
                // them.
                dispatched.cachedResult = state;
                dispatched.resumeMode = 1;
                DispatchSupport.safeDispatch(dispatcher, continuation.getContext(), dispatched);
                return;
            }

            UnconfinedLoop loop = LoopHolder.current();
            // When the count is at or above 0x100000000 (2^32), the task is queued on the loop
            // instead of running nested here.
            if (loop.useCount >= 0x100000000L) {
                dispatched.cachedResult = state;
                dispatched.resumeMode = 1;
                loop.enqueue(dispatched);
            } else {
                loop.incrementUseCount(true);
                try {
                    WorkHandle job = (WorkHandle) continuation.getContext().get(Keys.JOB);
                    // An inactive job resumes the continuation with its cancellation cause instead
                    // of the result.
                    if (job != null && !job.isActive()) {
                        dispatched.resumeWith(ConnectionUtils.failure(job.cancellationCause()));
                    } else {
                        Object countOrElement = dispatched.countOrElement;
                        NodeContext context = continuation.getContext();
                        Object oldValue = ThreadContextSupport.update(context, countOrElement);
                        UndispatchedTask undispatched;
                        if (oldValue != ThreadContextSupport.NONE) {
                            undispatched = CoroutineHelpers.attachUndispatched(continuation, context, oldValue);
                        } else {
                            undispatched = null;
                        }

                        try {
                            continuation.resumeWith(result);
                        } finally {
                            // The thread context is restored only when there is no undispatched
                            // task, or when that task reports clearContext true.
                            if (undispatched == null || undispatched.clearContext()) {
                                ThreadContextSupport.restore(context, oldValue);
                            }
                        }
                    }

                    // Drains events that the resumption queued before returning.
                    while (loop.processNextEvent()) {
                    }
                } catch (Throwable e) {
                    try {
                        dispatched.handleFailure(e);
                    } catch (Throwable fatal) {
                        // The count is still decremented when failure handling itself throws.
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
     * Any dispatch failure is rethrown as a DispatchFailure carrying the dispatcher and context.
     */
    public static final void safeDispatch(TaskDispatcher dispatcher, NodeContext context, Runnable block) {
        try {
            try {
                dispatcher.dispatch(context, block);
            } catch (Throwable e) {
                throw new DispatchFailure(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw DispatchSupport.rethrow(thrown);
        }
    }

    public static final boolean safeIsDispatchNeeded(TaskDispatcher dispatcher, NodeContext context) {
        try {
            try {
                return dispatcher.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchFailure(e, dispatcher, context);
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
