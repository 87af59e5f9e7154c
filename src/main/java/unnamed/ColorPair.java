/*
 * Immutable untyped pair; both slots are final and may hold null.
 */
package unnamed;

/** Two values: first and second. */
public final class ColorPair {
    public final Object first;
    public final Object second;

    public ColorPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
