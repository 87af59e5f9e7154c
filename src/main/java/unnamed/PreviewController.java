/*
 * Runs the photo picker's video previews. Every picker callback only posts work to handler, so the
 * player, sessions and media are touched on handlerThread, in the order the calls arrived.
 * onSurfaceCreated records each surface with its media id. onMediaPlay switches the single player
 * to that surface, opening the media and preparing it only when the surface changes. Pause, seek
 * and destroy act only on the surface currently playing. onDestroy releases everything and ends
 * the thread, so no call is served after it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.provider.CloudMediaProvider;
import android.provider.CloudMediaProviderContract;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.FileDescriptorDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays the picker's video previews: one ExoPlayer on handlerThread, shown on the surface of the
 * item being played. Every call of the picker is handed to that thread. The player's events reach
 * the picker through listener and sendCommand.
 */
public final class PreviewController extends CloudMediaProvider.CloudMediaSurfaceController {
    public Context context;
    public CloudMediaProvider.CloudMediaSurfaceStateChangedCallback callback;
    public AppConstants mediaService;
    public HandlerThread handlerThread;
    public Handler handler;
    /** Surface and media id of each surface the picker made, by surface id. */
    public HashMap<Integer, Pair<Surface, String>> sessions;
    public boolean loopingPlaybackEnabled;
    public boolean audioMuteEnabled;
    public PreviewListener listener;
    /** The surface whose media the player holds, or null. */
    public volatile Integer surfaceId;
    /**
     * Null until onPlayerCreate's task runs and again after release, so every task checks it
     * before use.
     */
    public volatile ExoPlayer player;
    /** The open original of the media in the player. */
    public ParcelFileDescriptor media;

    /**
     * Forwards a playback state for a surface to the picker's callback; onMediaPlay sends 6 when
     * the media could not be opened.
     */
    public final void sendCommand(int surfaceId, int state, Bundle extras) {
        callback.setPlaybackState(surfaceId, state, extras);
    }

    @Override
    public void onPlayerCreate() {
        handler.post(() -> {
            // Built on handlerThread's looper, so the player's own callbacks arrive on the same
            // thread as the posted tasks.
            ExoPlayer exoPlayer = new ExoPlayer.Builder(context).setLooper(handlerThread.getLooper()).build();
            // The listener is added before the player is published, so no event of the new player
            // is missed.
            exoPlayer.addListener(listener);
            player = exoPlayer;
            // Applies looping and mute settings that may have arrived before the player existed.
            applyConfig();
        });
    }

    @Override
    public void onPlayerRelease() {
        handler.post(this::releasePlayer);
    }

    @Override
    public void onSurfaceCreated(int surfaceId, Surface surface, String mediaId) {
        handler.post(() -> sessions.put(surfaceId, new Pair<>(surface, mediaId)));
    }

    @Override
    public void onSurfaceChanged(int surfaceId, int format, int width, int height) {
        // The player follows the surface's size by itself.
    }

    @Override
    public void onSurfaceDestroyed(int surfaceId) {
        handler.post(() -> {
            sessions.remove(surfaceId);
            // Only the surface that is playing stops the player; destroying any other surface just
            // forgets its session.
            if (player != null && Integer.valueOf(surfaceId).equals(this.surfaceId)) {
                this.surfaceId = null;
                player.stop();
                player.clearVideoSurface();
                closeMedia();
            }
        });
    }

    @Override
    public void onMediaPlay(int surfaceId) {
        handler.post(() -> {
            Pair<Surface, String> session = sessions.get(surfaceId);
            if (player == null || session == null) {
                return;
            }
            // Playing the same surface again skips the reload and only resumes, which keeps the
            // position after a pause.
            if (!Integer.valueOf(surfaceId).equals(this.surfaceId)) {
                // The previous media is stopped and its descriptor closed before the next file is
                // opened, so at most one descriptor is held.
                player.stop();
                closeMedia();
                this.surfaceId = surfaceId;
                player.setVideoSurface(session.first);
                try {
                    ParcelFileDescriptor file = mediaService.openMedia(session.second, null);
                    media = file;
                    // Every data source the factory makes reads the captured descriptor from
                    // offset 0 up to its stat size.
                    player.setMediaSource(new ProgressiveMediaSource.Factory(
                            () -> new FileDescriptorDataSource(file.getFileDescriptor(), 0, file.getStatSize()))
                            .createMediaSource(MediaItem.fromUri(session.second)));
                } catch (IOException | RuntimeException e) {
                    Log.w("VideoPreview", "Preview of surface " + surfaceId + " failed: " + e);
                    // Tells the picker this surface's preview failed; play is not called.
                    sendCommand(surfaceId, 6, null);
                    return;
                }
                player.prepare();
            }
            player.play();
        });
    }

    @Override
    public void onMediaPause(int surfaceId) {
        handler.post(() -> {
            if (player != null && Integer.valueOf(surfaceId).equals(this.surfaceId)) {
                player.pause();
            }
        });
    }

    @Override
    public void onMediaSeekTo(int surfaceId, long timestampMillis) {
        handler.post(() -> {
            if (player != null && Integer.valueOf(surfaceId).equals(this.surfaceId)) {
                player.seekTo(timestampMillis);
            }
        });
    }

    @Override
    public void onConfigChange(Bundle config) {
        handler.post(() -> {
            // A key missing from config keeps the current value, because the current value is the
            // default.
            loopingPlaybackEnabled = config.getBoolean(
                    CloudMediaProviderContract.EXTRA_LOOPING_PLAYBACK_ENABLED, loopingPlaybackEnabled);
            audioMuteEnabled = config.getBoolean(
                    CloudMediaProviderContract.EXTRA_SURFACE_CONTROLLER_AUDIO_MUTE_ENABLED, audioMuteEnabled);
            applyConfig();
        });
    }

    @Override
    public void onDestroy() {
        handler.post(() -> {
            // The player is released and the thread quits in the same task; quitSafely still runs
            // tasks queued before it, and the player checks make those do nothing.
            releasePlayer();
            sessions.clear();
            handlerThread.quitSafely();
        });
    }

    /**
     * Looping repeats the one item; muting sets volume to 0 and unmuting to full volume 1.
     */
    private void applyConfig() {
        if (player != null) {
            player.setRepeatMode(loopingPlaybackEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            player.setVolume(audioMuteEnabled ? 0f : 1f);
        }
    }

    private void releasePlayer() {
        // Cleared first so no surface is considered playing once the player is gone.
        surfaceId = null;
        if (player != null) {
            player.release();
            player = null;
        }
        closeMedia();
    }

    /**
     * Setting media to null makes a second call a no-op, so release and destroy may both call it.
     */
    private void closeMedia() {
        if (media != null) {
            try {
                media.close();
            } catch (IOException ignored) {
                // Nothing is left to read from it.
            }
            media = null;
        }
    }
}
