/*
 * A plain list of callbacks. unregister removes the first equal entry and does nothing when the
 * callback is absent.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The callbacks registered with owner; DispatchingRunnable unregisters a released session's one.
 */
public final class CallbackHolder {
    public Object owner;
    public final ArrayList callbacks = new ArrayList();

    public void unregister(Object callback) {
        callbacks.remove(callback);
    }
}
