/*
 * Turns player events into numbered commands on a PreviewController for the controller's current
 * surface. Each callback reads controller.surfaceId and does nothing when it is null. Otherwise it
 * calls sendCommand with that id, a command code and an optional Bundle. The controller field is
 * read without a null check, so it must be set before any callback runs. Video size, errors,
 * play-when-ready and playback-state changes each map to their own codes, and errors are also
 * logged with a readable code name.
 */
package unnamed;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

public final class PreviewListener implements Player.Listener {

  /**
   * Every callback reads this without a null check. Its surfaceId picks the target of each
   * command, and its player, which may be null, is queried for state.
   */
  public PreviewController controller;

  @Override
  public void onVideoSizeChanged(final VideoSize size) {
    final int width = size.width;
    final int height = size.height;
    final PreviewController controller = this.controller;
    final Integer surfaceId = controller.surfaceId;
    // Zero or negative sizes are skipped, so 0x0 sends nothing. For 1920x1080 the bundle carries
    // Point(1920, 1080) under the size key with command 8.
    if (surfaceId != null && width > 0 && height > 0) {
      final Bundle originalSize = new Bundle();
      originalSize.putParcelable("android.content.extra.SIZE", new Point(width, height));
      controller.sendCommand(surfaceId, 8, originalSize);
    }
  }

  @Override
  public void onPlayerError(final PlaybackException error) {
    final PreviewController controller = this.controller;
    final Integer surfaceId = controller.surfaceId;
    if (surfaceId != null) {
      final String name;
      // Maps the error code to its constant name only for the log line. The name does not change
      // the command that is sent.
      switch (error.errorCode) {
        case -6:
          name = "ERROR_CODE_NOT_SUPPORTED";
          break;
        case -3:
          name = "ERROR_CODE_BAD_VALUE";
          break;
        case -102:
          name = "ERROR_CODE_AUTHENTICATION_EXPIRED";
          break;
        case -103:
          name = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
          break;
        case -104:
          name = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
          break;
        case -105:
          name = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
          break;
        case -106:
          name = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
          break;
        case -107:
          name = "ERROR_CODE_SKIP_LIMIT_REACHED";
          break;
        case -108:
          name = "ERROR_CODE_SETUP_REQUIRED";
          break;
        case -109:
          name = "ERROR_CODE_END_OF_PLAYLIST";
          break;
        case -110:
          name = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
          break;
        case 1000:
          name = "ERROR_CODE_UNSPECIFIED";
          break;
        case 1001:
          name = "ERROR_CODE_REMOTE_ERROR";
          break;
        case 1002:
          name = "ERROR_CODE_BEHIND_LIVE_WINDOW";
          break;
        case 1003:
          name = "ERROR_CODE_TIMEOUT";
          break;
        case 1004:
          name = "ERROR_CODE_FAILED_RUNTIME_CHECK";
          break;
        case 2000:
          name = "ERROR_CODE_IO_UNSPECIFIED";
          break;
        case 2001:
          name = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
          break;
        case 2002:
          name = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
          break;
        case 2003:
          name = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
          break;
        case 2004:
          name = "ERROR_CODE_IO_BAD_HTTP_STATUS";
          break;
        case 2005:
          name = "ERROR_CODE_IO_FILE_NOT_FOUND";
          break;
        case 2006:
          name = "ERROR_CODE_IO_NO_PERMISSION";
          break;
        case 2007:
          name = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
          break;
        case 2008:
          name = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
          break;
        case 3001:
          name = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
          break;
        case 3002:
          name = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
          break;
        case 3003:
          name = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
          break;
        case 3004:
          name = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
          break;
        case 4001:
          name = "ERROR_CODE_DECODER_INIT_FAILED";
          break;
        case 4002:
          name = "ERROR_CODE_DECODER_QUERY_FAILED";
          break;
        case 4003:
          name = "ERROR_CODE_DECODING_FAILED";
          break;
        case 4004:
          name = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
          break;
        case 4005:
          name = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
          break;
        case 4006:
          name = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
          break;
        case 5001:
          name = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
          break;
        case 5002:
          name = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
          break;
        case 5003:
          name = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
          break;
        case 5004:
          name = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
          break;
        case 6000:
          name = "ERROR_CODE_DRM_UNSPECIFIED";
          break;
        case 6001:
          name = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
          break;
        case 6002:
          name = "ERROR_CODE_DRM_PROVISIONING_FAILED";
          break;
        case 6003:
          name = "ERROR_CODE_DRM_CONTENT_ERROR";
          break;
        case 6004:
          name = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
          break;
        case 6005:
          name = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
          break;
        case 6006:
          name = "ERROR_CODE_DRM_SYSTEM_ERROR";
          break;
        case 6007:
          name = "ERROR_CODE_DRM_DEVICE_REVOKED";
          break;
        case 6008:
          name = "ERROR_CODE_DRM_LICENSE_EXPIRED";
          break;
        case 7000:
          name = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
          break;
        case 7001:
          name = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
          break;
        case -100:
          name = "ERROR_CODE_DISCONNECTED";
          break;
        case -4:
          name = "ERROR_CODE_PERMISSION_DENIED";
          break;
        case -2:
          name = "ERROR_CODE_INVALID_STATE";
          break;
        // Any code not listed lands here. Codes of 1,000,000 and above are reported as custom, and
        // anything else, such as 42 or -1, as invalid.
        default:
          final int code = error.errorCode;
          name = code >= 1_000_000 ? "custom error code" : "invalid error code";
          break;
      }
      // A null message is logged as an empty string, so the line still ends with ": ".
      final String message = error.getMessage();
      Log.w(
          "VideoPreview",
          "Preview of surface "
              + surfaceId
              + " failed: "
              + name
              + ": "
              + (message == null ? "" : message));
      // Command 6 is sent for every error while a surface is set, whatever the code.
      controller.sendCommand(surfaceId, 6, null);
    }
  }

  @Override
  public void onPlayWhenReadyChanged(final boolean value, final int reason) {
    final PreviewController controller = this.controller;
    final Integer surfaceId = controller.surfaceId;
    // Play-when-ready changes are forwarded only while the player reports state 3. In other states
    // nothing is sent here; the flag is picked up when onPlaybackStateChanged reaches state 3 and
    // reads getPlayWhenReady.
    if (surfaceId != null
        && controller.player != null
        && controller.player.getPlaybackState() == 3) {
      // True sends 3 and false sends 4. The 3 matches what onPlaybackStateChanged sends for a
      // player in state 3 that is set to play.
      controller.sendCommand(surfaceId, value ? 3 : 4, null);
    }
  }

  @Override
  public void onPlaybackStateChanged(final int state) {
    final PreviewController controller = this.controller;
    final Integer surfaceId = controller.surfaceId;
    if (surfaceId != null) {
      // States 2, 3 and 4 map to commands 1, then 3 or 2, then 5. Any other state sends nothing.
      switch (state) {
        case 2:
          controller.sendCommand(surfaceId, 1, null);
          break;
        case 3:
          // With a null player this sends 2, the same as a player that is not set to play.
          controller.sendCommand(
              surfaceId, controller.player != null && controller.player.getPlayWhenReady() ? 3 : 2, null);
          break;
        case 4:
          controller.sendCommand(surfaceId, 5, null);
          break;
      }
    }
  }
}
