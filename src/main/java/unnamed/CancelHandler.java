package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandler implements kotlinx.coroutines.CancelHandler {
    public final int kind;
    public Object handle;

    public CancelHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 cancels the future without interrupting it, and only when there is a cause. Kind 1
     * passes the cause to the handler function; any other kind disposes the handle.
     */
    @Override
    public void invoke(Throwable cause) {
        switch (kind) {
            case 0:
                if (cause != null) {
                    ((ScheduledFuture) handle).cancel(false);
                }
                return;
            case 1:
                ((Function1) handle).invoke(cause);
                return;
            default:
                ((DisposableHandle) handle).dispose();
        }
    }

    @Override public String toString() {
        // kind picks the type of handle. 0 needs a ScheduledFuture, 1 a handler function, and
        // anything else a DisposeHandle. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) handle) + "]";
            case 1:
                // A null handle throws NullPointerException here.
                return "CancelHandler.UserSupplied[" + ((Function1) handle).getClass().getSimpleName() + '@' +
                        CoroutineUtils.hexAddress(CancelHandler.this) +
                        ']';
            default:
                return "DisposeOnCancel[" + ((DisposableHandle) handle) + "]";
        }
    }
}
