/*
 * Static-only access to the thread-local event loop of kotlinx.coroutines; each thread gets its
 * own loop.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;

/** The current thread's event loop, made on first use. */
public class LoopHolder {

    LoopHolder() {}

    public static EventLoop current() {
        return ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
    }
}
