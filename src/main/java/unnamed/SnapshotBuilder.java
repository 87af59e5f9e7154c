/*
 * Collects eleven playback settings in mutable fields and copies them into a new Snapshot on
 * toSnapshot. Later changes to the builder leave the snapshot's primitive fields unchanged, while
 * codecSettings is a shared reference and not a copy. The fence keeps the copied fields ordered
 * before the snapshot is returned.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;

import java.lang.invoke.VarHandle;

public final class SnapshotBuilder {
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

   public final Snapshot toSnapshot() {
      Snapshot snapshot = new Snapshot();
      snapshot.bufferSize = this.bufferSize;
      snapshot.bufferCount = this.bufferCount;
      snapshot.frameRate = this.frameRate;
      snapshot.isKeyFrameOnly = this.isKeyFrameOnly;
      snapshot.isLooping = this.isLooping;
      snapshot.startOffset = this.startOffset;
      snapshot.codecSettings = this.codecSettings;
      snapshot.maxRetries = this.maxRetries;
      snapshot.timeoutMs = this.timeoutMs;
      snapshot.isEnabled = this.isEnabled;
      snapshot.isVerbose = this.isVerbose;
      VarHandle.storeStoreFence();
      return snapshot;
   }
}
