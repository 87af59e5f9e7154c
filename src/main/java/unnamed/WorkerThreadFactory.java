/*
 * Every thread from one factory gets the same name, formed from a fixed prefix and the kind, so
 * threads are told apart by factory rather than individually.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the provider's background threads: named after the kind, daemon, so they never keep the
 * process alive.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "nc-provider-worker-" + kind);
        // Daemon status has to be set before the thread starts, and the caller starts it; calling
        // setDaemon afterwards would throw IllegalThreadStateException.
        thread.setDaemon(true);
        return thread;
    }
}
