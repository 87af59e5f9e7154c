package unnamed;

/**
 * Yields value exactly once. A further next() goes to Failures.noSuchElement.
 */
public final class SingletonIterator extends ReadOnlyIterator {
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
