/*
 * Casts receiver to a Map on each call and returns get(key), so a missing key gives null; the
 * constructor's kind is not passed on.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The bound reference map::get (receiver is the map). */
public final class MapGetter extends FunctionReferenceImpl implements Function1 {
    public MapGetter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object key) {
        return ((Map) this.receiver).get(key);
    }
}
