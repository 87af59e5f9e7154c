/*
 * Holds kind and a context that the caller sets. run asks AppConstants for its instance and reads
 * the library's cached state, and it discards the result.
 */
package unnamed;

import android.content.Context;

/**
 * The provider's start-up work, run on its worker thread: builds the app's service (settings,
 * account, library database) and loads the library's state, so the picker's first call finds them
 * ready.
 */
public final class StartupTask implements Runnable {
    public final int kind;
    /**
     * Must be set before run, because it is passed on without a check.
     */
    public Context context;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Run only for its side effects: creating the instance and loading the state; kind does
        // not affect what runs.
        AppConstants.Companion.getInstance(context).getLibrary().getCachedState();
    }
}
