/*
 * Pairs a renderer index with one track of a PlaybackGroup. The constructor reads the track's
 * format once from the group's formats array, and selectionFlag and pixelCount start at zero for
 * callers to set.
 */
package unnamed;

/**
 * One track of a group that a renderer could play: its format, whether it is selectable
 * (selectionFlag 1) and its pixel count (-1 when width or height is unknown).
 */
public final class TrackCandidate {
    public final int rendererIndex;
    public final PlaybackGroup group;
    public final int trackIndex;
    public final TrackFormat format;
    public int selectionFlag;
    public int pixelCount;

    public TrackCandidate(int rendererIndex, PlaybackGroup group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        // trackIndex must lie inside group.formats, or this array access throws.
        this.format = group.formats[trackIndex];
    }
}
