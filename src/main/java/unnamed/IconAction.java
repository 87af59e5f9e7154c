/*
 * A single-method factory; formatSupport holds one set of support flags for each track in the
 * group.
 */
package unnamed;

/**
 * Makes the track candidates of one renderer for a group of tracks, given each track's format
 * support flags.
 */
public interface IconAction {
    ListSnapshot createTracks(int rendererIndex, PlaybackGroup group, int[] formatSupport);
}
