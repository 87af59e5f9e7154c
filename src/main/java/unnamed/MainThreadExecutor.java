/*
 * An eager singleton: the instance and its delegate exist from class load, and every caller shares
 * both.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

/**
 * Runs work on the main thread; delegate is the executor that does it.
 */
public final class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public final ArchTaskExecutor delegate = ArchTaskExecutor.getInstance();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }
}
