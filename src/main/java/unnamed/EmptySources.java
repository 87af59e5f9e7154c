/*
 * Holds one shared empty Sequence for callers that need a sequence with no elements.
 */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** The empty sequence (Kotlin's emptySequence). */
public final class EmptySources {
    public static final Sequence EMPTY = SequencesKt.emptySequence();

    private EmptySources() {}
}
