/*
 * Coroutine context key for a ThreadLocal. Two keys are equal exactly when their threadLocal
 * fields are equal, and the hash follows the same field.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements CoroutineContext.Key {
    public ThreadLocal threadLocal;

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocalKey other = (ThreadLocalKey)that;
        if (!Intrinsics.areEqual(this.threadLocal, other.threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws a NullPointerException while threadLocal is unset.
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
