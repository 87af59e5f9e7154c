package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The marker a suspending function returns when it suspends, for Kotlin code written in the
 * compiled form. (Java code imports kotlin.coroutines.intrinsics.CoroutineSingletons instead.)
 */
public final class CoroutineSingletons {

    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {}
}
