/*
 * Yields the stored value exactly once, even when it is null: the first next returns it and sets
 * consumed, after which hasNext is false and next calls Failures.noSuchElement.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

public final class SingletonIterator extends UnmodifiableIterator {
    public Object value;
    public boolean consumed;

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        }
        Failures.noSuchElement();
        return null;
    }
}
