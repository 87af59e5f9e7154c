/*
 * A wrapper whose removeMessages cancels every pending message on handler that has the given what
 * code.
 */
package unnamed;

import android.os.Handler;

/**
 * The handler that timeout messages are sent through.
 */
public final class HandlerWrapper {
    public Handler handler;

    public void removeMessages(int what) {
        // handler must be set first.
        handler.removeMessages(what);
    }
}
