/*
 * Reads the counts when it runs, not when it is posted, so a resumed count above zero at that
 * moment skips the pause. The stop check requires paused, so ON_STOP is never sent ahead of
 * ON_PAUSE, and stopped is set only after ON_STOP is handled.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * The delayed step of DefaultRequestConfig: once no activity is resumed, the pause is sent, and
 * once none is started either, the stop follows.
 */
public final class MeasuredNode implements Runnable {
    public final int kind;
    public DefaultRequestConfig owner;

    public MeasuredNode(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        DefaultRequestConfig owner = this.owner;
        if (owner.resumedCount == 0) {
            owner.paused = true;
            owner.cache.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (owner.startedCount == 0 && owner.paused) {
            owner.cache.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            owner.stopped = true;
        }
    }
}
