/*
 * Batches several decoder input buffers into one by copying their bytes end to end; the first
 * appended buffer supplies the batch's timeUs and key-frame flag, and lastTimeUs follows the
 * newest. clear empties the batch for reuse.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ConcatBuffer extends DecoderInputBuffer {

  public long lastTimeUs;
  public int bufferCount;
  public int maxBufferCount;

  public ConcatBuffer(int mode) {
    super(mode);
  }

  @Override
  public final void clear() {
    super.clear();
    // Zeroing the count makes the next append take time and flags afresh.
    bufferCount = 0;
  }

  public final boolean append(DecoderInputBuffer buffer) {
    Assertions.checkArgument(!buffer.isEncrypted());
    Assertions.checkArgument(!buffer.hasSupplementalData());
    Assertions.checkArgument(!buffer.isEndOfStream());
    // Limits apply only to a non-empty batch, so the first buffer is always taken; later ones are
    // refused, with nothing changed, once maxBufferCount buffers are held or when the write
    // position plus the incoming bytes would pass 3072000.
    if (hasData()) {
      if (bufferCount >= maxBufferCount) {
        return false;
      }
      Buffer incoming = buffer.data;
      if (incoming != null) {
        Buffer pending = data;
        if (pending != null && incoming.remaining() + pending.position() > 3072000) {
          return false;
        }
      }
    }
    // The first buffer sets the time and flags.
    if (bufferCount++ == 0) {
      timeUs = buffer.timeUs;
      if (buffer.isKeyFrame()) {
        setFlags(1);
      }
    }
    // Append data.
    ByteBuffer incomingData = buffer.data;
    if (incomingData != null) {
      ensureSpaceForWrite(incomingData.remaining());
      data.put(incomingData);
    }
    lastTimeUs = buffer.timeUs;
    return true;
  }

  public final boolean hasData() {
    return bufferCount > 0;
  }
}
