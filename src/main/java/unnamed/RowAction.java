/*
 * Lets a Kotlin no-argument function be read through get as well as invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A Function0 that is also read as get(). */
public interface RowAction extends Function0<Object> {
    default Object get() {
        return invoke();
    }
}
