package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/** Disposes handle b when the continuation it is registered on is cancelled. */
public final class jf implements Function1 {
    public final int kind;
    public DisposableHandle b;

    public jf(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        b.dispose();
        return Unit.INSTANCE;
    }
}
