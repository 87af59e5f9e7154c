/*
 * NOT_SET is compared by identity, so null can be a real value. data and pendingData are volatile,
 * so other threads see the latest writes.
 */
package unnamed;

/**
 * A value observers are told of on the main thread. A value posted from another thread waits in
 * pendingData (NOT_SET when none) until DispatchingRunnable kind 5 applies it.
 */
public final class ObservableValue {
    public static final Object NOT_SET = new Object();

    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
    public volatile Object data = NOT_SET;
    public boolean dispatchingValue;
    public boolean dispatchInvalidated;
    public final ObserverMap observers = new ObserverMap();
}
