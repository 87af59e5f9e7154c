package unnamed;

import android.os.Handler;

import java.lang.invoke.VarHandle;

public final class DefaultRequestConfig implements StateOwner {

    public static final DefaultRequestConfig DEFAULT;

    public MeasuredNode delayedTask;

    public boolean stopped;

    public boolean paused;

    public int startedCount;

    public int resumedCount;

    public OwnerCache cache;

    public Handler handler;

    @Override
    public OwnerCache getCache() {
        return this.cache;
    }

    static {
        // The shared default starts paused and stopped with zero counts. The fences publish the
        // cache and task before DEFAULT becomes visible.
        DefaultRequestConfig t = new DefaultRequestConfig();
        t.paused = true;
        t.stopped = true;
        t.cache = new OwnerCache(t);
        MeasuredNode s = new MeasuredNode(25);
        s.owner = t;
        VarHandle.storeStoreFence();
        t.delayedTask = s;
        VarHandle.storeStoreFence();
        DEFAULT = t;
    }
}
