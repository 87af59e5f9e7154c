package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandler implements CancellationHandler {
    public final int kind;
    public Object handle;

    public CancelHandler(int kind) {
        this.kind = kind;
    }

    @Override public String toString() {
        // kind picks the type of handle. 0 needs a ScheduledFuture, 1 a CancelCallback, and
        // anything else a DisposeHandle. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) handle) + "]";
            case 1:
                // A null handle throws NullPointerException here.
                return "CancelHandler.UserSupplied[" + ((CancelCallback) handle).getClass().getSimpleName() + '@' +
                        CoroutineUtils.hexAddress(CancelHandler.this) +
                        ']';
            default:
                return "DisposeOnCancel[" + ((DisposeHandle) handle) + "]";
        }
    }
}
