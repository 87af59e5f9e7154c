/*
 * A Function1 used as a cancellation handler: invoking it disposes the held handle and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/** Disposes handle when the continuation it is registered on is cancelled. */
public final class DisposeOnCancel implements Function1 {
    public final int kind;
    public DisposableHandle handle;

    public DisposeOnCancel(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        // The cause argument is ignored, and handle must be set before the first invoke.
        handle.dispose();
        return Unit.INSTANCE;
    }
}
