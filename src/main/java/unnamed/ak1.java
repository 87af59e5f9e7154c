package unnamed;

import kotlin.Unit;

/** The Unit value under its short name. */
public final class ak1 {
    public static final Unit a = Unit.INSTANCE;

    private ak1() {
    }
}
