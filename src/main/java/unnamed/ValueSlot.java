/*
 * kind and shared are fixed at construction, while value is mutable and starts null.
 */
package unnamed;

/**
 * Holds the latest value a read delivered, such as a track format (BaseRenderer.readSource).
 */
public final class ValueSlot {
    public final int kind;
    public final boolean shared;
    public Object value;

    public ValueSlot(int kind, boolean shared) {
        this.kind = kind;
        this.shared = shared;
    }
}
