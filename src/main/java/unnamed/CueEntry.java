package unnamed;

/**
 * One entry of a list of cues, with its timing.
 */
public final class CueEntry {
}
