/*
 * Holds one shared Symbol instance that other code can recognise by reference.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class ResumeToken {
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
}
