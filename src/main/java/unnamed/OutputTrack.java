/*
 * Links a track to its AudioOutput through the sink field.
 */
package unnamed;

/**
 * One track written by an AudioOutput; its events reach the renderer only while it is the
 * output's active track.
 */
public final class OutputTrack {
    public AudioOutput sink;
}
