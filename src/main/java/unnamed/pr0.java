package unnamed;

import kotlin.Unit;

/** The value handed on when there is nothing to hand on. */
public final class pr0 {
    public static final Object f = Unit.INSTANCE;

    private pr0() {}
}
