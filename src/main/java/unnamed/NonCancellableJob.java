package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job that is always active and can never be cancelled, shared as the single INSTANCE.
 */
public final class NonCancellableJob extends ContextElementBase implements CoroutineJob {
    public static final NonCancellableJob INSTANCE;

    static {
        Keys state = Keys.JOB;
        NonCancellableJob job = new NonCancellableJob();
        // Stored under Keys.JOB so it sits in a context where a job is expected.
        job.key = state;
        INSTANCE = job;
    }

    @Override
    public final boolean start() {
        // Already active, so there is nothing to start.
        return false;
    }

    @Override
    public final ChildLink attachChild(ChildTask child) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cause) {
    }

    @Override
    public final CancellationException getCancellationException() {
        // It never cancels, so there is no cancellation cause to return.
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    /**
     * The job never completes, so the handler is dropped and a no-op handle is returned.
     */
    @Override
    public final Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, MapGetter handler) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final Disposable invokeOnSelect(SelectTarget select) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }
}
