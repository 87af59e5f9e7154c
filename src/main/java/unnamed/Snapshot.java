/*
 * Plain public fields that are copied once and not tied back to the builder, so later changes to
 * the builder do not reach them.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;

/**
 * The fields of a SnapshotBuilder at the time toSnapshot ran.
 */
public final class Snapshot {
   public int bufferSize;
   public int bufferCount;
   public int frameRate;
   public boolean isKeyFrameOnly;
   public boolean isLooping;
   public int startOffset;
   public AudioAttributes codecSettings;
   public int maxRetries;
   public int timeoutMs;
   public boolean isEnabled;
   public boolean isVerbose;
}
