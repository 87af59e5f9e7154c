/*
 * Exposes WorkManager's singleton "constraints met" state as a plain Java static field, so Java
 * callers need no Kotlin object access.
 */
package unnamed;

import androidx.work.impl.constraints.ConstraintsState;

/** The state of a work constraint that is met. */
public final class ConstraintsMetState {
    public static final ConstraintsState INSTANCE = ConstraintsState.ConstraintsMet.INSTANCE;

    private ConstraintsMetState() {}
}
