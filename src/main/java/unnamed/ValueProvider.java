/*
 * Lets an implementation of get serve wherever a Kotlin no-argument function is expected; invoke
 * only forwards to get.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A Function0 whose value comes from get(). */
public interface ValueProvider extends Function0<Object> {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
