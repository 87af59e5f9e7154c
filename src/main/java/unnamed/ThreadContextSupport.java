/*
 * Bridges Java code to kotlinx.coroutines' thread-context switching. update installs the context's
 * thread elements and returns the previous state. That state must go back unchanged to restore,
 * with the same context, so the thread is left as it was found. The longer-named methods only
 * delegate to the short ones.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Installs a coroutine's thread-context elements on the current thread and restores the previous
 * ones. NONE means there was nothing to install.
 */
public class ThreadContextSupport {

    public static final Object NONE = ThreadContextKt.NO_THREAD_ELEMENTS;

    ThreadContextSupport() {}

    public static Object update(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return update(context, countOrElement);
    }

    public static void restore(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        restore(context, oldState);
    }
}
