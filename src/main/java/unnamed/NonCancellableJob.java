/*
 * Provides one shared Job that always reports itself active and can never be cancelled or
 * completed. Cancel calls are ignored. Child attachment and completion registrations get
 * NonDisposableHandle.INSTANCE and keep no handler. It has no parent and no children. Waiting on
 * it through join or onJoin throws at once, because it never finishes.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonDisposableHandle;
import kotlinx.coroutines.selects.SelectClause0;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends AbstractCoroutineContextElement implements Job {
    /**
     * The only instance, built in the static block; the private constructor keeps others from
     * being made.
     */
    public static final NonCancellableJob INSTANCE;

    static {
        NonCancellableJob job = new NonCancellableJob();
        INSTANCE = job;
    }

    private NonCancellableJob() {
        // Stored under Job.Key so it sits in a context where a job is expected.
        super(Job.Key);
    }

    @Override
    public final boolean start() {
        // Returns false because the job is already active, so no call ever starts it.
        return false;
    }

    @Override
    public final ChildHandle attachChild(ChildJob child) {
        // The child is not kept, so cancelling this job can never reach it.
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cause) {
    }

    @Override
    public final CancellationException getCancellationException() {
        // Throws because no cancellation cause ever exists; callers must not ask for one on this
        // job.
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

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        return NonDisposableHandle.INSTANCE;
    }

    public final DisposableHandle invokeOnSelect(Object select) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final DisposableHandle invokeOnCompletion(Function1 handler) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }

    @Override
    public final Object join(Continuation continuation) {
        // Throws at once instead of suspending forever on a job that never completes.
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    public final void cancel() {
    }

    public final boolean cancel(Throwable cause) {
        // false reports that this call cancelled nothing.
        return false;
    }

    @Override
    public final Sequence getChildren() {
        return SequencesKt.emptySequence();
    }

    @Override
    public final Job plus(Job other) {
        // Combining with another job simply yields that other job.
        return other;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }
}
