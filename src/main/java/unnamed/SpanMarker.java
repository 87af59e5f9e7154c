package unnamed;

/**
 * Marks caption text set horizontally inside vertical text (span type 3); it has no parameters.
 */
public final class SpanMarker {
}
