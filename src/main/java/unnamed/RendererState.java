/*
 * Holds the party that reselects tracks when a renderer's capabilities change.
 */
package unnamed;

/**
 * Told when a renderer's capabilities change; value is the party that then reselects tracks.
 */
public final class RendererState {
    public Object value;
}
