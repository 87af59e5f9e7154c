/*
 * Runs, once posted, against a ServiceState's count; target and context must be set before run,
 * because both are dereferenced without a check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dalvidex.ncmediaprovider.data.StreamingService;

/**
 * Posted when a stream closes: stops the streaming service unless another stream opened since.
 */
public final class ServiceMessage implements Runnable {
    public final int kind;
    public ServiceState target;
    public Context context;

    public ServiceMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The count is read when the message runs, not when it is posted, so an acquire in between
        // keeps the service running.
        if (target.refCount.get() <= 0) {
            context.stopService(new Intent(context, StreamingService.class));
        }
    }
}
