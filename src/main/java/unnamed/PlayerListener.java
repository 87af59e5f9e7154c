/*
 * Declares the callbacks a player's observers get, one per kind of change: state, timed metadata,
 * audio codec settings, tracks and the current cue list.
 */
package unnamed;

/**
 * Hears about changes of a player: its state, timed metadata, audio settings, tracks and the list
 * of current cues.
 */
public interface PlayerListener {
    void onPlayerStateChanged(PlayerState state);

    void onMetadata(MetadataInfo metadata);

    void onCodecSettingsChanged(CodecSettings settings);

    void onTracksChanged(TrackInfo tracks);

    void onListChanged(ListSnapshot items);
}
