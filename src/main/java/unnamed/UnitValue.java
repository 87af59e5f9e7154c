package unnamed;

import kotlin.Unit;

/** Kotlin's Unit value, for Kotlin code written in the compiled form (Unit.INSTANCE). */
public final class UnitValue {

    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {}
}
