/*
 * A public holder; owner is untyped, so users of it must cast it back.
 */
package unnamed;

/**
 * Connects an AudioOutput to the renderer (owner) that its events are reported to.
 */
public final class SinkListener {
    public Object owner;
}
