/*
 * Abstract base that holds the shared state of a broadcast-driven tracker. Subclasses supply how
 * the state is read and which broadcasts the receiver listens for.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.LinkedHashSet;

/**
 * Tracks a system state (such as battery or storage) through a broadcast receiver: listeners are
 * told currentState, read by readSystemState when the first listener comes.
 */
public abstract class BroadcastConstraintTracker {
    /**
     * Guards listeners and the receiver registration; CloseCallback synchronizes on this object
     * when it removes a listener.
     */
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public Object currentState;
    public Context appContext;
    public BroadcastReceiver receiver;

    public abstract Object readSystemState();

    public abstract IntentFilter createIntentFilter();
}
