/*
 * Entry point that hands out a fresh ListBuilder on each call.
 */
package unnamed;

/** Starts the lists of cues and track candidates. */
public final class CuePoint {

    private CuePoint() {}

    public static ListBuilder builder() {
        return new ListBuilder();
    }
}
