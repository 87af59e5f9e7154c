/*
 * Holds its FlowSource in a public mutable field that is null until set.
 */
package unnamed;

/**
 * A flow that collects source unchanged.
 */
public final class WrappedFlow {
    public FlowSource source;
}
