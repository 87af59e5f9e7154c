/*
 * Pairs an atomic count of open streams with a main-thread Handler. acquire raises the count and
 * starts StreamingService in the foreground, and a ServiceMessage later reads the same count to
 * decide whether to stop it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalvidex.ncmediaprovider.data.StreamingService;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The companion of StreamingService: counts the open streams and keeps the service in the
 * foreground while any is open, so the process is not stopped in the middle of a stream.
 */
public final class ServiceState {
    /**
     * Atomic because acquire and readers such as ServiceMessage.run may run on different threads.
     */
    public final AtomicInteger refCount = new AtomicInteger();
    /**
     * Bound to the main looper, so anything posted to it runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Counts one more open stream and starts the service for it. */
    public final void acquire(Context context) {
        // The count goes up before the service is started, so a stop message that runs afterwards
        // sees it above zero.
        refCount.incrementAndGet();
        context.startForegroundService(new Intent(context, StreamingService.class));
    }
}
