package unnamed;

import com.google.common.base.Supplier;

import java.io.Serializable;

/**
 * A Serializable memoizing Supplier made by ThemeUtils.safePublish: the first get asks value, under
 * lock, and every later get returns that first result.
 */
public final class SerializedPublisher implements SafePublisher, Serializable {
    public Object lock;
    public Supplier value;
    private volatile boolean initialized;
    private Object result;

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    result = value.get();
                    initialized = true;
                }
            }
        }
        return result;
    }
}
