package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Coroutine helpers under their short names. */
public final class jo {

    private jo() {}

    /** The continuation as its dispatcher resumes it. */
    public static Continuation q(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
